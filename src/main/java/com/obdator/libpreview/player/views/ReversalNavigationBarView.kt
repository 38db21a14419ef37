/*
 * Draws an empty strip whose height equals the navigation bar height, shown only when
 * CollectionUtils reports no navigation bar, the host requests portrait and the system UI flags
 * have the navigation hidden. Visibility is recomputed when the view attaches, from the decor
 * view's flags, and again whenever the window's system UI flags change.
 */
package com.obdator.libpreview.player.views

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import app.util.CollectionUtils

class ReversalNavigationBarView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    fun updateVisibility(visibility: Int) {
        // Kotlin's `and` binds tighter than `==`, so this tests the hide-navigation bit; a value
        // of 0 lacks it and leaves the view GONE.
        val isHideLayoutStateStable = visibility and SYSTEM_UI_FLAG_HIDE_NAVIGATION == SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val hasNavigationBar = CollectionUtils.hasNavigationBar(context)
        // A non-Activity context counts as portrait; any other requested orientation, including
        // unspecified, hides the view.
        val orientation = if (context is Activity) (context as Activity).requestedOrientation else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val isPortrait = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        this.visibility = if (hasNavigationBar || !isPortrait || !isHideLayoutStateStable) GONE else VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val context = context as? Activity
        updateVisibility(context?.window?.decorView?.systemUiVisibility ?: 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, while height is forced to exactly the navigation bar
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(CollectionUtils.getNavigationBarHeight(context), MeasureSpec.EXACTLY))
    }

    override fun onWindowSystemUiVisibilityChanged(visibility: Int) {
        super.onWindowSystemUiVisibilityChanged(visibility)
        updateVisibility(visibility)
    }
//    onAttachedToWindow() - 视图附加到窗口
//    updateVisibility(visibility: Int) - 根据条件更新视图可见性
//    onMeasure() - 设置视图高度为导航栏高度
//    onWindowSystemUiVisibilityChanged() - 系统UI可见性变化时更新
}
