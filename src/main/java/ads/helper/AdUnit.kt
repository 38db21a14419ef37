/*
 * Runs one full-screen ad through load, show and destroy for a unit id. loadAd resets the per-load
 * flags and starts a loader whose callbacks arrive in adListener, which stores the loaded ad and
 * forwards events to the AdEventListener. showAd runs an activity compliance check, sends it as an
 * analytics event, and then either shows the ad or reports a show failure through the ad's
 * controller. destroy, which runs at most once per load, clears the ad, the loader and the
 * listener. It runs on close, on a load that arrives after destruction, or from the
 * AdCloseListener attached to the loaded ad.
 */
package ads.helper

import android.app.Activity
import android.os.Bundle
import com.obdator.libbase.base.BaseActivity
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.utils.ActivityLifeAware
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.AnalyticsEvents
import ads.storage.AdLoaderWrapper
import ad.error.AdError2
import fullscreen.FullScreenAd
import fullscreen.FullScreenAdImpl
import fullscreen.FullScreenAdListener
import log.LogUtils

class AdUnit(val unitId: String) {
    /**
     * This is set only in onAdLoaded, and showAd casts it to FullScreenAdImpl.
     */
    var ad: FullScreenAd? = null
    val logTag = "AnyShare_AD"
    var adManager: AdLoaderWrapper? = null
    var destroyed = false
    /**
     * showAd sets this on every call, including blocked or skipped shows, so isShowable then
     * refuses.
     */
    var showing = false
    var closed = false
    /**
     * destroy clears this, so SDK callbacks that arrive later reach no caller.
     */
    var listener: AdEventListener? = null

    val adListener: FullScreenAdListener = object : FullScreenAdListener {
        override fun onAdImpression(adObj: FullScreenAd?) {
            LogUtils.log(msg = "onLoggingImpression " + adObj?.describe() + " unitid: " + this@AdUnit.unitId)
            listener?.onAdImpression()
        }

        override fun onAdClicked(adObj: FullScreenAd?) {
            LogUtils.log(msg = "onAdClicked " + adObj?.describe() + " unitid: " + this@AdUnit.unitId)
        }

        override fun onAdLoaded(adObj: FullScreenAd?) {
            LogUtils.log(msg = "onAdLoaded " + adObj?.describe() + " unitid: " + this@AdUnit.unitId)

            // A load that completes after destroy is dropped. The destroy call here returns at
            // once because destroyed is already true.
            if (this@AdUnit.destroyed) {
                val message = "onAdLoaded, but ad is destroy, unitId: " + this@AdUnit.unitId
                LogUtils.log(this@AdUnit.logTag, message)
                this@AdUnit.destroy()
                return
            }

            this@AdUnit.ad = adObj
            listener?.onAdLoaded()
            // The ad is read again after the callback because destroy can clear it in between.
            val loadedAd = this@AdUnit.ad
            if (loadedAd != null) {
                // This attaches a listener to the loaded ad whose callback destroys this unit.
                val closeListener = AdCloseListener(this@AdUnit)
                val destroyListeners = loadedAd.destroyListeners
                if (!destroyListeners.contains(closeListener)) {
                    destroyListeners.add(closeListener)
                }
            }
        }

        override fun onAdClosed(adObj: FullScreenAd?) {
            LogUtils.log(msg = "onAdClose " + adObj?.describe() + " unitid: " + this@AdUnit.unitId)
            // closed is set before destroy so that AdCloseListener does not log this as a
            // destruction during display.
            closed = true
            this@AdUnit.listener?.onAdClosed()
            this@AdUnit.destroy()
        }

        override fun onAdRequest(adObj: FullScreenAd?) {
            LogUtils.log(msg = "onAdRequest " + adObj?.describe() + " unitid: " + this@AdUnit.unitId)
        }

        override fun onError(s: String) {
            LogUtils.logError(msg = "onError: $s unitid: ${this@AdUnit.unitId}")
            // loadAd also calls this directly when the unit id is empty.
            listener?.onAdError()
        }
    }

    /**
     * Resets the per-load state and replaces any previous loader with a new one bound to
     * adListener.
     */
    fun loadAd(activity: Activity?) {
        if (unitId.isEmpty()) {
            LogUtils.log(this.logTag, "no ad, unit id is empty")
            adListener.onError("no ad, unit id is empty")
            return
        }

        ad = null
        showing = false
        destroyed = false
        closed = true

        adManager = AdLoaderWrapper(activity, unitId, adListener)
        adManager!!.adLoader.load()
    }

    /**
     * When activity or ad is null nothing is shown, but showing still ends up true.
     */
    fun showAd(activity: Activity?) {
        if (activity != null && ad != null) {
            // The cast throws ClassCastException if the stored ad is another FullScreenAd
            // implementation.
            val fullScreenAd = ad as FullScreenAdImpl
            fullScreenAd.controller.prepareShow()

            // 1: no resumed activity, 2: transparent activity, 0: not blocked
            val blockType: Int
            if (ActivityLifeAware.resumedActivity == null) {
                blockType = 1
            } else {
                val currentActivity = ActivityLifeAware.currentActivity!!
                val intent = currentActivity.intent
                val flags = intent?.getIntExtra("lib_ad_compliance_flags", 0) ?: 0
                AdLogger.debug(
                    String.format(
                        "%s:%s=>%s,0b%s", "LibAdCompliance", "getAdFlags",
                        currentActivity.javaClass.simpleName, Integer.toBinaryString(flags)
                    )
                )
                // Only bit 0 of the flags counts: flags 3 gives 3 and 1 = 1, so blockType is 2.
                // Flags 2, or a missing extra, gives 0.
                blockType = if ((flags and 1) == 1) 2 else 0
            }

            // The check result is logged on every show attempt, whether or not blocking is
            // enforced.
            val bundle = Bundle()
            bundle.putString("block_type", blockType.toString())
            val pageActivity = ActivityLifeAware.currentActivity
            if (pageActivity != null) {
                bundle.putString("page", pageActivity.javaClass.simpleName)
            }
            bundle.putString("scene", fullScreenAd.getAdConfig().getScene().getName())
            bundle.putString("p_id", fullScreenAd.placementId)
            bundle.putString(
                "enable_block",
                AmberAdSdkImpl.getInnerInstance().isAdComplianceInterceptEnabled().toString()
            )
            AnalyticsEvents.AnalyticsBundler.sendEvent2(bundle, "lib_ad_check_compliance", 4, false)

            // Blocking applies only when the SDK's compliance intercept is enabled. Otherwise the
            // ad goes on to show whatever blockType is.
            if (AmberAdSdkImpl.getInnerInstance().isAdComplianceInterceptEnabled()) {
                if (blockType == 1) {
                    fullScreenAd.controller.onShowFailed(fullScreenAd, AdError2.create(fullScreenAd, "activity_not_resuming"))
                    // showing is set before the early return so that isShowable rejects this unit
                    // afterwards.
                    showing = true
                    return
                }

                if (blockType == 2) {
                    fullScreenAd.controller.onShowFailed(fullScreenAd, AdError2.create(fullScreenAd, "activity_transparent"))
                    showing = true
                    return
                }
            }

            if (fullScreenAd.isLoaded()) {
                fullScreenAd.show(activity)
            } else {
                fullScreenAd.controller.onShowFailed(fullScreenAd, AdError2.create(fullScreenAd, "not Loaded"))
            }
        }

        showing = true
    }

    /**
     * destroy does not reset showing or closed. Only loadAd resets them for the next cycle.
     */
    fun destroy() {
        if (destroyed) {
            return
        }

        destroyed = true
        ad = null
        adManager = null
        listener = null
    }

    fun isShowable(activity: Activity?): Boolean {
        // This runs on every check, before any condition is tested.
        adManager?.adLoader?.markDestroyed()
        if (destroyed || ad == null || !ad!!.isLoaded()) {
            return false
        } else if (showing) {
            return false
        } else if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return false
        } else if (activity is BaseActivity<*>) {
            // A paused BaseActivity cannot show the ad; other activity types pass once they are
            // not finishing or destroyed.
            return !activity.isPaused
        } else {
            return true
        }
    }
}
