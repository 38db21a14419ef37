/*
 * Limits the list's height to three fifths of the screen height, computed once in the constructor
 * from the display metrics.
 */
package com.obdator.share.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView : RecyclerView {
    @JvmField
    val maxHeight: Int

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        maxHeight = resources.displayMetrics.heightPixels * 3 / 5
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = 0
        if (maxHeight > 0) {
            // For example, a 2400 px tall screen gives 1440, so the list wraps shorter content and
            // scrolls past 1440 px. The parent's own height spec is not used here.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}
