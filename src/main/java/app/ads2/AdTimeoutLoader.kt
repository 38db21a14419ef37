/*
 * Loads controllers one at a time, with a 15-second guard that starts on the first expiry
 * callback. loadAds starts only the first controller. TimeoutListener lets through only the first
 * ready or failed result, and its timer task logs an analytics timeout event and reports a failure
 * if nothing has arrived by then. FallbackListener turns each failure into a load of the owner
 * controller's child, and reports "All_Failures" to loadListener only when no child remains.
 */
package app.ads2

import ad.error.AdError2
import ad.Ad2
import adcore.AdControllers
import app.ads.loader.Strategy as Strategy2
import app.ads.tracking.AdSourceData
import app.ads.tracking.AnalyticsParams
import controller.AdController
import manager.AdManager
import android.text.TextUtils
import app.ads.listener.AdLoadListener
import app.ads.listener.FullScreenAdListener
import com.lanbelor.ads.ad.IAdAnalytics
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.utils.AdLogger

class AdTimeoutLoader(
    adManager: AdManager,
    loadListener: FullScreenAdListener,
    interactionListener: FullScreenAdListener,
    controllerData: ControllerData?,
    private val controllers: List<AdController>
) : Strategy2<Ad2>(adManager, loadListener, interactionListener, controllers) {
    private val fallbackListener = FallbackListener()

    override fun loadAds() {
        controllers[0].loadAd()
    }

    override fun getListener(): AdLoadListener<Ad2> {
        return TimeoutListener(fallbackListener)
    }

    private inner class TimeoutListener(private val loadListenerImpl: FallbackListener) : AdLoadListener<Ad2> {
        /**
         * Set by the first onAdReady; after that, later readiness, results and the timer pass
         * nothing on.
         */
        private var isTimeout = false
        private var isFinished = false
        private var timeoutTask: TimeoutTask? = null

        override fun onAdReady(ad: Ad2) {
            if (!isTimeout) {
                isTimeout = true
                timeoutTask?.let { Strategy2.handler.removeCallbacks(it) }
                loadListenerImpl.onAdReady(ad)
            }
        }

        override fun onAdExpired(ad: Ad2) {
            // The timer is posted and the expiry forwarded only when timeoutTask is still null, so
            // later expiries are dropped.
            timeoutTask ?: TimeoutTask(ad).also {
                Strategy2.handler.postDelayed(it, 15000L)
                timeoutTask = it
            }?.let { loadListenerImpl.onAdExpired(ad) }
        }

        override fun onAdReceived(ad: Ad2, adError: AdError2<Ad2>) {
            // Only the first result per listener instance is forwarded, and it cancels a pending
            // timer.
            if (!isTimeout && !isFinished) {
                isFinished = true
                timeoutTask?.let { Strategy2.handler.removeCallbacks(it) }
                loadListenerImpl.onAdReceived(ad, adError)
            }
        }

        private inner class TimeoutTask(private val ad: Ad2) : Runnable {
            override fun run() {
                // Fires only if neither readiness nor a result arrived within the 15 seconds.
                if (!isTimeout && !isFinished) {
                    if (ad is IAdAnalytics) {
                        val adSourceHolder = ad.getAdSourceHolder()
                        if (adSourceHolder != null) {
                            val adSourceData = adSourceHolder as AdSourceData
                            val bundle = adSourceData.params
                            // The bundle is rebuilt from app info and common params rather than
                            // added to.
                            bundle.clear()
                            bundle.putAll(AnalyticsParams.getAppInfo(adSourceData.context))
                            adSourceData.addCommonParams(bundle)
                            if (!TextUtils.isEmpty("error_timeout")) {
                                bundle.put("ad_err_msg", "error_timeout".replace(" ", "_"))
                            }
                            // The event name follows the ad type, so type 2 sends
                            // "i_ad_error_timeout"; other types keep the current eventName.
                            when (adSourceData.adType) {
                                1 -> adSourceData.eventName = "n_error"
                                2 -> adSourceData.eventName = "i_ad_error"
                                3 -> adSourceData.eventName = "b_ad_error"
                                4 -> adSourceData.eventName = "r_ad_error"
                                5 -> adSourceData.eventName = "f_ad_error"
                            }
                            adSourceData.sendEvent("${adSourceData.eventName}_timeout", bundle, false)
                            AdLogger.log("send_timeout_error_$bundle", null)
                        }
                    }
                    // Routing through onAdReceived marks this listener finished and passes error
                    // code -1 on to the fallback chain.
                    onAdReceived(ad, AdError2(ad, -1, "error_timeout"))
                }
            }
        }
    }

    private inner class FallbackListener : AdLoadListener<Ad2> {
        private var isFinished = false
        override fun onAdReady(ad: Ad2) {
            if (!isFinished) {
                isFinished = true
                loadListener.onAdReady(ad)
            }
        }

        override fun onAdExpired(ad: Ad2) {
            loadListener.onAdExpired(ad)
        }

        override fun onAdReceived(ad: Ad2, adError: AdError2<Ad2>) {
            if (!isFinished) {
                val controller = AdControllers.getOwnerController(ad)
                // A failed controller hands over to its child, so the chain is tried in order
                // until one succeeds or none is left.
                if (controller.hasChild()) controller.child.loadAd()
                else {
                    isFinished = true
                    // The failure is reported once, against the controller that has no child.
                    loadListener.onAdReceived(controller, AdError2.create(controller, "All_Failures"))
                }
            }
        }
    }

    companion object {
        const val TOKEN: Int = 0
    }
}
