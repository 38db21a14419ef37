package com.obdator.libpreview.image.views.photo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import popup.PopupLifecycle
import kotlin.math.abs
import kotlin.math.min

/**
 * Frame under the photos that lets the user drag a child up or down while isDragEnabled is set.
 * The child shrinks with the distance and the listener gets onDragChange; a release further than
 * 80dp asks the listener to dismiss, a shorter one slides the child back.
 */
class PhotoViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isDragEnabled = false
    private var listener: PopupLifecycle? = null
    /**
     * 80dp in pixels, e.g. 240 px at density 3.
     */
    private val dismissDistance = 80 * resources.displayMetrics.density

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = isDragEnabled

        // A non-zero range lets the helper take vertical drags; the container's height bounds it.
        override fun getViewVerticalDragRange(child: View) = height

        // Any top is allowed, up or down; the default horizontal clamp keeps left at 0.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Half the container's height is the full drag: the background is then at its faintest.
            val fraction = min(1f, abs(top) / (height / 2f))
            // Scale runs from 1 down to 0.8; e.g. height 2000 and top 500 give fraction 0.5 and
            // scale 0.9.
            val scale = 1 - fraction * 0.2f
            changedView.scaleX = scale
            changedView.scaleY = scale
            listener?.onDragChange(dy, scale, fraction)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Only the distance counts; the fling speed is ignored.
            if (abs(releasedChild.top) > dismissDistance) {
                listener?.onRequestDismiss()
            } else if (dragHelper.smoothSlideViewTo(releasedChild, 0, 0)) {
                // Keeps computeScroll running frame by frame while the child slides back.
                ViewCompat.postInvalidateOnAnimation(this@PhotoViewContainer)
            }
        }
    })

    fun setOnDragChangeListener(listener: PopupLifecycle) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While disabled the container never intercepts, so the photo handles every touch.
        return isDragEnabled && dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDragEnabled) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}
