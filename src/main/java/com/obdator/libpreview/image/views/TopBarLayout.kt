/*
 * A frame layout whose height is forced to a 56dp dimension plus the status bar height, while its
 * width follows the parent's measure spec.
 */
package com.obdator.libpreview.image.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obdator.libpreview.R
import helper.ToastHelper

class TopBarLayout @JvmOverloads constructor(context: Context,attributeSet: AttributeSet)
    :FrameLayout(context,attributeSet){

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // EXACTLY ignores whatever height the parent offered. For example, 56dp at 3x density is
        // 168px, and with a 72px status bar the bar measures 240px tall.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(resources.getDimension(R.dimen.size_56dp).toInt()
                    +ToastHelper.getStatusBarHeight(context), MeasureSpec.EXACTLY))
    }
}
