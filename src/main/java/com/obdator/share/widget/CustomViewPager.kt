/*
 * A ViewPager whose swiping by touch can be turned off with a flag. It starts enabled.
 */
package com.obdator.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isSwipeEnabled = true

    fun setSlidingEnable(enabled: Boolean) {
        isSwipeEnabled = enabled
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When the flag is off, super is never called, so the pager never takes touches from its
        // children.
        return isSwipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false when disabled means the pager ignores drags, so the user cannot swipe
        // between pages.
        return isSwipeEnabled && super.onTouchEvent(ev)
    }

}
