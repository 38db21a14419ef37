/*
 * Handles the result of the remote ad-configuration request that AdConfigManager.loadAdConfig
 * starts. Both outcomes clear the manager's configRequested flag and record success and elapsed
 * time on the RequestTracker before reporting. A non-null response is timestamped and cached as
 * JSON in preferences. It then replaces the manager's controllers through parseConfig and
 * dispatches event 4097 on the main thread. Every response, null or not, ends by asking
 * ImpressionEventManager to refresh its values.
 */
package ad.config

import android.os.Looper
import android.os.SystemClock
import api.ApiCallback
import api.ApiResponse
import com.google.gson.Gson
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.InitEventDispatcher as EventDispatcher
import com.lanbelor.ads.utils.RequestTracker
import ads.storage.AmberAdPrefs
import revenue.ImpressionEventManager
import java.util.logging.Level

class AdConfigCallback(
    val manager: AdConfigManager,
    val tracker: RequestTracker,
) :
    ApiCallback<AdRequestData> {
    override fun onResponse(response: ApiResponse<AdRequestData>?) {
        // Cleared first so the guard in loadAdConfig lets a later call send a new request whatever
        // happens below.
        manager.configRequested = false

        tracker.success = true
        tracker.loadTime = SystemClock.elapsedRealtime() - tracker.startTime

        if (AmberAdSdk.getInstance().isTestAd) {
            AdLogger.logger.log(Level.SEVERE, "AdConfig ==> onResponse : $response", null as Throwable?)
        }
        if (response != null) {
            // loadAdConfig compares this stored time against its three-hour window, so a
            // successful response pushes the next network fetch back by that span.
            AmberAdPrefs.getEditor(manager.context)
                .putLong("update_ad_data_time", System.currentTimeMillis())
                .apply()
            val data = response.data
            val dataJson = Gson().toJson(data)

            AdLogger.info("获取的线上配置为：$dataJson")

            AmberAdPrefs.getEditor(manager.context)
                .putString("ad_data_json", dataJson).apply()

            // parseConfig returns null when the data has no configure section or no controller
            // list; that is reported as a failed load even though a response arrived.
            manager.controllers = manager.parseConfig(data)
            if (manager.controllers != null) {
                tracker.reportLoadResult(true, data, "")
            } else {
                tracker.reportLoadResult(false, null, "ad_config_is_null")
            }
            // Dispatch the update event on the main thread
            val dispatcher = EventDispatcher.instance
            // Already on the main looper, the event is dispatched at once; otherwise it is posted
            // through the dispatcher's handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatcher.dispatch(4097, null)
            } else {
                dispatcher.handler.post { dispatcher.dispatch(4097, null) }
            }
        } else {
            tracker.reportLoadResult(false, null, "response_is_null")
        }

        ImpressionEventManager.instance.requestValueUpdate()
    }

    override fun onFailure(e: Throwable?) {
        manager.configRequested = false

        // A null throwable is reported with a fixed reason string instead of an exception text.
        val failedReason = e?.toString() ?: "retrofit_is_null"
        tracker.success = false
        tracker.loadTime = SystemClock.elapsedRealtime() - tracker.startTime
        tracker.reportLoadResult(false, null, failedReason)

        if (AmberAdSdk.getInstance().isTestAd) {
            AdLogger.logger.log(Level.SEVERE, "AdConfig ==> onFailure : $e", null as Throwable?)
        }
    }
}
