/*
 * A spacer whose height is the navigation bar height from CollectionUtils and which shows or hides
 * itself from the window's system UI flags. The flags are read from the Activity's decor view on
 * attach and then taken from each system UI visibility change, both going through
 * updateVisibility.
 */
package com.obdator.libbase.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import log.LogUtils
import app.util.CollectionUtils

class NavigationBarView constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = CollectionUtils.getNavigationBarHeight(context)
        val navigationBarMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, navigationBarMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A context that is not an Activity gives flags of 0, so only the CollectionUtils check
        // can hide the view.
        val visibility = (context as? Activity)?.window?.decorView?.systemUiVisibility ?: 0
        updateVisibility(visibility)
    }

    override fun onWindowSystemUiVisibilityChanged(visibility: Int) {
        super.onWindowSystemUiVisibilityChanged(visibility)
        updateVisibility(visibility)
    }

    fun updateVisibility(visibility: Int) {
        // Hidden when the system navigation bar is hidden by the UI flags
        val isNav = visibility and
                // Kotlin's infix and binds tighter than ==, so this tests the masked
                // hide-navigation bit.
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val hasBarFlag = CollectionUtils.hasNavigationBar(context)
        LogUtils.log("DEVLOG", "is full screen: $hasBarFlag", 4)
        // Either a true result from hasNavigationBar or the hide-navigation bit makes the view
        // GONE; it is VISIBLE only when both are false.
        this.visibility = if (hasBarFlag || isNav) GONE else VISIBLE
    }
}
