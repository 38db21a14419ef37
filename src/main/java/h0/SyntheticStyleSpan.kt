/*
 * The same change is applied when text is measured and when it is drawn, so measured widths match
 * the drawn glyphs.
 */
package h0

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 给文字应用指定的 Typeface。
 * 如果画笔当前的字体带有粗体/斜体样式，而目标 Typeface 没有，就用假粗体和倾斜把这些样式补上。
 */
class SyntheticStyleSpan constructor(
    val typeface: Typeface
) : MetricAffectingSpan() {

    fun applyStyle(paint: TextPaint) {
        val tf = paint.typeface
        val style = tf?.style ?: 0
        // need holds the styles the paint had that the target lacks: a BOLD_ITALIC (3) paint over
        // a plain typeface (0) gives 3, so both effects apply, and over an italic typeface (2)
        // gives 1, bold only.
        val need = style and typeface.style.inv()
        if (need and Typeface.BOLD > 0) {
            paint.isFakeBoldText = true
        }
        if (need and Typeface.ITALIC > 0) {
            // A negative skew slants the glyphs rightward to imitate italics.
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(tp: TextPaint) {
        applyStyle(tp)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyStyle(textPaint)
    }
}
