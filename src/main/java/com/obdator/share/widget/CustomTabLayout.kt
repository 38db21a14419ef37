/*
 * Extends TabLayout so that clicks on every tab present can be switched on or off at once.
 */
package com.obdator.share.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

class CustomTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    fun setClickEnable(isEnable: Boolean) {
        // The cast throws if the TabLayout's first child is not a LinearLayout. Tabs added after
        // this call keep their own clickable state.
        val tabStrip = getChildAt(0) as LinearLayout
        val childCount = tabStrip.childCount
        for (i in 0 until childCount) {
            tabStrip.getChildAt(i).setClickable(isEnable)
        }
    }
}
