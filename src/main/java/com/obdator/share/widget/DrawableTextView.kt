/*
 * Draws a text view whose start drawable and trimmed text are centered together by shifting the
 * canvas before normal drawing.
 */
package com.obdator.share.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class DrawableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Index 2 is the right drawable and index 0 the left, so the start-edge drawable is chosen
        // in either direction.
        val drawable = if (isRtl) {
            compoundDrawables[2]
        } else {
            compoundDrawables[0]
        }
        val drawableWidth = drawable?.intrinsicWidth
        val spacing = compoundDrawablePadding
        val textWidth = paint.measureText(text.toString().trim()).toInt()
        // Width 300, drawable 24, padding 8 and text 100 give total 132 and a shift of 84.
        val totalWidth = (drawableWidth?.plus(spacing) ?: 0) + textWidth
        canvas?.save()
        // Shift the content so the drawable and text are centered together
        if (isRtl) {
            // In right-to-left layouts the shift goes left instead of right.
            canvas?.translate(-(width - totalWidth) / 2f, 0f)
        } else {
            canvas?.translate((width - totalWidth) / 2f, 0f)
        }
        super.onDraw(canvas)
    }
}
