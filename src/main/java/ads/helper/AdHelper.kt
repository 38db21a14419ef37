/*
 * Loads one ad unit and shows it either as soon as it loads or when a timeout expires, then
 * reports through HelperCallback when the ad is finished and when the caller may continue. A
 * timeout coroutine and the AdEventListener callbacks share the local timeLimited flag, so
 * whichever of load, timeout or error happens first decides the outcome and later triggers return
 * early. The local continued flag guards onContinue only on the impression and close paths. The
 * timeout and error paths call onContinue without checking it.
 */
package ads.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdHelper(unitId: String) {
    val adUnit = AdUnit(unitId)
    /**
     * Read each time an event fires, not when loadAd is called, so replacing it mid-load redirects
     * later events.
     */
    var listener: HelperCallback? = null
    val mainHandler = Handler(Looper.getMainLooper())

    interface HelperCallback {
        fun onAdFinished()
        fun onContinue()
    }

    /**
     * The timeout is in milliseconds. With a timeout of 5000 and a load at 3000, the job is
     * cancelled and the show runs at 4000. With a load at 6000, the timeout has already set
     * timeLimited and onAdLoaded does nothing.
     */
    fun loadAd(activity: Activity, scope: CoroutineScope, timeout: Long) {
        var timeLimited = false
        // The impression and the close both go on; only the first of them reaches onContinue.
        var continued = false

        val job = scope.launch {
            delay(timeout)
            if (timeLimited) return@launch
            timeLimited = true
            // At the timeout, an ad that is already loaded is still shown; otherwise the caller is
            // released at once.
            if (adUnit.isShowable(activity)) {
                adUnit.showAd(activity)
            } else {
                listener?.onAdFinished()
                listener?.onContinue()
            }
        }

        adUnit.listener =
            object : AdEventListener {
                override fun onAdLoaded() {
                    if (timeLimited) return

                    timeLimited = true
                    job.cancel()
                    // The show runs 1000 ms later on the main looper, not inside the SDK callback.
                    mainHandler.postDelayed({
                        adUnit.showAd(activity)
                    }, 1000)
                }

                override fun onAdImpression() {
                    // The caller is released 500 ms after the impression while the ad is still on
                    // screen; the later close then only adds onAdFinished.
                    mainHandler.postDelayed({
                        if (!continued) listener?.onContinue()
                        continued = true
                    }, 500)
                }

                override fun onAdError() {
                    // Setting timeLimited and cancelling the job keeps the timeout from reporting
                    // a second time; the caller hears of the failure after 2000 ms.
                    timeLimited = true
                    job.cancel()
                    scope.launch {
                        delay(2000)
                        listener?.onAdFinished()
                        listener?.onContinue()
                    }
                }

                override fun onAdClosed() {
                    listener?.onAdFinished()
                    if (!continued) listener?.onContinue()
                    continued = true
                }
            }

        // The listener is set before loading because an empty unit id makes AdUnit.loadAd report
        // the error synchronously.
        adUnit.loadAd(activity)
    }
}
