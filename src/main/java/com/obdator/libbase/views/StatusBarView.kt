/*
 * A spacer sized to the status bar height from ToastHelper, shown only when the Activity asks for
 * portrait and the fullscreen flag is clear. It reads the decor view's flags on attach and
 * re-checks them on every system UI visibility change.
 */
package com.obdator.libbase.views

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import helper.ToastHelper

class StatusBarView constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                ToastHelper.getStatusBarHeight(context), MeasureSpec.EXACTLY
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A context that is not an Activity gives flags of 0, so the fullscreen check fails and
        // the view is VISIBLE.
        val sysUiVisibility = (context as? Activity)?.window?.decorView?.systemUiVisibility ?: 0
        updateVisibility(sysUiVisibility)
    }

    override fun onWindowSystemUiVisibilityChanged(visibility: Int) {
        super.onWindowSystemUiVisibilityChanged(visibility)
        updateVisibility(visibility)
    }

    fun updateVisibility(visibility:Int){
        // 状态栏只在竖屏显示
        val isPortrait = ((context as? Activity)?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val isFull = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN ==
                View.SYSTEM_UI_FLAG_FULLSCREEN
        // Example: portrait with the fullscreen bit set gives GONE; portrait without it gives
        // VISIBLE.
        this.visibility = if (isPortrait && !isFull) VISIBLE else GONE
    }
}
