/*
 * A full-size overlay that tints the content behind it and spins a centered loading icon. show()
 * and hide() fade its alpha over 200 ms, and `shown` records which of the two was last requested.
 * The spin starts in init, is cancelled on detach and restarted on attach. While the overlay is
 * VISIBLE it consumes touches, so the content beneath cannot be tapped.
 */
package com.obdator.share.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import com.obdator.share.R
import com.obdator.share.ShareApp

class LoadingView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    var shown = false

    private var rotateAnimator: ObjectAnimator? = null

    init {

        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        // Reads the color at index 0 of the LoadingView styled attributes, falling back to the
        // app's transparent background color.
        val bgColor = a.getColor(0, context.resources.getColor(R.color.rain_transparent_background))
        a.recycle()

        setBackgroundColor(bgColor)

        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.rain_ic_loading)
        val displayMetrics = ShareApp.appContext.resources.displayMetrics
        // Icon size is 11.1% of the screen width
        val param = ((displayMetrics.widthPixels.toFloat() * 0.111f).toInt())
        // For example, a 1080 px wide screen gives (1080 * 0.111).toInt() = 119, so the icon is a
        // 119 px square centered in the overlay.
        val params = FrameLayout.LayoutParams(param, param, Gravity.CENTER)
        addView(imageView, params)

        // Starts fully transparent and invisible, so the first show() fades in from alpha 0.
        alpha = 0f
        visibility = View.INVISIBLE
        doRotate(imageView)
    }

    fun show() {
        if (!shown) {
            visibility = View.VISIBLE
            shown = true
            // Clears the listener left by hide(), so its end callback cannot set INVISIBLE and
            // shown = false once this fade-in replaces the fade-out.
            ViewCompat.animate(this).setListener(null)
            ViewCompat.animate(this)
                .alpha(1f).setDuration(200)
                .start()
        }
    }

    fun hide() {
        if (shown) {
            // Visibility and `shown` change only in onAnimationEnd, after alpha reaches 0.
            ViewCompat.animate(this).alpha(0f).setDuration(200)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {

                    }

                    override fun onAnimationEnd(view: View) {
                        visibility = View.INVISIBLE
                        shown = false
                    }

                    override fun onAnimationCancel(view: View) {

                    }
                })
                .start()
        }
    }

    // Names the search panel uses while its files load: hidePlaceholder shows the spinner for
    // typed text, showPlaceholder hides it when the text is cleared.
    fun showPlaceholder() = hide()

    fun hidePlaceholder() = show()

    /**
     * A repeat count of -1 with RESTART and a linear interpolator gives a steady turn every 1000
     * ms that never ends by itself.
     */
    private fun doRotate(view: View) {
        val objectAnimator =
            ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f)
        objectAnimator.setRepeatMode(ValueAnimator.RESTART)
        objectAnimator.setRepeatCount(-1)
        objectAnimator.setInterpolator(LinearInterpolator())
        objectAnimator.setDuration(1000)
        objectAnimator.start()
        rotateAnimator = objectAnimator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the animator only if it is not already running.
        rotateAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        // Cancels the endless rotation so it does not keep running while the view is off screen.
        rotateAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)
        // Returns true, consuming the event, while VISIBLE, including during the fades. Returns
        // false once INVISIBLE, so the event passes on.
        return visibility == View.VISIBLE
    }
}
