/*
 * Wraps one ad view in a frame and measures how long the ad stays on screen. While the frame is
 * attached, a ViewVisibilityTracker updates visibleStartTime and the longest visible interval. The
 * process lifecycle observer reports that interval when the app goes to the background, flagged
 * false. Detaching closes any open interval, reports it flagged true and resets the maximum.
 * onMeasure forces fixed heights for some AdDetails ads.
 */
package com.lanbelor.ads.view

import ads.model.AdDetails
import ad.view.AdViewProvider
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock.elapsedRealtime
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.renrafen.lib.tools.ToolUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.analytics.ImpressionDurationTracker
import platform.AdPlatformCreator
import app.ads.ViewVisibilityTracker

@SuppressLint("ViewConstructor")
class AdViewWrapper(context: Context, private val adView: View?, val ad: AdViewProvider) :
    FrameLayout(context), LifecycleObserver {

    /**
     * Created on the first attach after construction or detach, and released and nulled on detach.
     */
    private var visibilityTracker: ViewVisibilityTracker? = null
    /**
     * elapsedRealtime when the view last became visible; 0 means no interval is open.
     */
    private var visibleStartTime: Long = 0L
    /**
     * The longest single visible interval so far, not the total of all intervals.
     */
    private var maxVisibleDuration: Long = 0L
    /**
     * The largest value already reported on backgrounding. It is never reset, so a background
     * report needs a longer interval than any earlier one.
     */
    private var reportedDuration: Long = 0L
    private var detached = false

    init {
        // Every wrapper gets the same fixed id.
        id = 1001
        if (adView != null) {
            // Reuses the ad view's own layout params. If it has none, the ad is given full width,
            // full height for AdDetails or wrap_content otherwise, and is centered.
            if (adView.layoutParams != null) {
                layoutParams = adView.layoutParams
            } else {
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, if (ad is AdDetails) {
                    LayoutParams.MATCH_PARENT
                } else {
                    LayoutParams.WRAP_CONTENT
                })
                layoutParams.gravity = Gravity.CENTER
                adView.layoutParams = layoutParams
            }
            addView(adView)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private fun onAppBackground() { // 进入后台
        // Once detached, backgrounding reports nothing; the detach path has already reported.
        if (detached) {
            return
        }
        if (visibleStartTime != 0L) {
            // Counts the open interval without closing it, so a view visible since 5,000 ms that
            // is backgrounded at 8,000 ms gives 3000, and timing goes on from 5,000.
            maxVisibleDuration = Math.max(maxVisibleDuration, elapsedRealtime() - visibleStartTime)
        }
        // Reported only when it beats the previous background report, so repeated ON_STOP events
        // do not send the same value twice.
        if (maxVisibleDuration > 0 && maxVisibleDuration > reportedDuration) {
            reportedDuration = maxVisibleDuration
            ImpressionDurationTracker.getInstance().trackImpression(ad, maxVisibleDuration, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observes the process lifecycle only while attached; it is removed again on detach.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        detached = false
        // Resets the start so that time before this attach is not counted.
        visibleStartTime = 0
        if (visibilityTracker == null) {
            visibilityTracker = ViewVisibilityTracker(context).apply {
                val listener: ViewVisibilityTracker.VisibilityListener =
                    object : ViewVisibilityTracker.VisibilityListener {
                        override fun onVisibilityChanged(view: View, isVisible: Boolean) {
                            // Ignores callbacks about any other view.
                            if (this@AdViewWrapper != view) {
                                return
                            }
                            if (isVisible) {
                                this@AdViewWrapper.visibleStartTime = elapsedRealtime()
                            } else {
                                val duration: Long = elapsedRealtime() - visibleStartTime
                                // Counts an interval only if a start was recorded. For example,
                                // visible at 1,000 ms and hidden at 4,000 ms gives 3000, which
                                // replaces the maximum if it is larger.
                                if (this@AdViewWrapper.visibleStartTime > 0
                                    && duration > this@AdViewWrapper.maxVisibleDuration
                                ) {
                                    this@AdViewWrapper.maxVisibleDuration = duration
                                }
                                this@AdViewWrapper.visibleStartTime = 0
                            }
                        }
                    }
                track(this@AdViewWrapper, listener)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        detached = true
        visibilityTracker?.release()
        visibilityTracker = null
        // Closes an interval that is still open at detach time.
        if (visibleStartTime != 0L) {
            val duration: Long = elapsedRealtime() - visibleStartTime
            maxVisibleDuration = Math.max(maxVisibleDuration, duration)
        }
        if (maxVisibleDuration > 0) {
            // Reported flagged true, then the maximum is cleared so a later attach starts fresh.
            ImpressionDurationTracker.getInstance().trackImpression(ad, maxVisibleDuration, true)
            maxVisibleDuration = 0
        }
    }

    /**
     * Changes only the height, and only for AdDetails. retryCount 1003 forces exactly 252dp. For
     * 1001, the height is 52dp, or for platform 50002 the height taken from the creator's extras.
     * Other values keep the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec
        if (ad is AdDetails) {
            when (ad.retryCount) {
                1003 -> {
                    height = MeasureSpec.makeMeasureSpec(
                        ToolUtils.dp2px(context, 252f),
                        MeasureSpec.EXACTLY
                    )
                }
                1001 -> {
                    val h: Int = if (ad.adPlatformId == 50002) {
                        (AmberAdSdk.getInstance().adPlatformCreators[50002] as AdPlatformCreator?)?.let {
                            it.getExtras()?.getInt(
                                "key_admob_adaptive_ad_size_height", 0
                            )
                        } ?: 0
                    } else {
                        ToolUtils.dp2px(context, 52f)
                    }
                    // If platform 50002 has no creator, extras or height key, h is 0 and the
                    // height becomes exactly 0.
                    height = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, height)
    }
}
