package com.obdator.libpreview.image.views.photo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager for zoomable pages: a pinch inside a page can leave the pager a pointer index that
 * no longer exists, and the IllegalArgumentException that follows is dropped instead of crashing.
 */
class HackyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Only IllegalArgumentException is caught; other exceptions still reach the caller.
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false leaves the event to the children, so the page keeps the gesture.
            false
        }
    }
}
