/*
 * Measures one ad-config request and reports how it went. Construction records the start time,
 * network status and the firstSend flag from preferences, and writes the flag back as false
 * through AdPrefs. The caller sets success and loadTime before calling reportLoadResult. That call
 * sends ad_config_load_time to both StatisticalManager and AnalyticsReporter, then sends
 * lib_ad_config_result with the parse outcome, country and network.
 */
package com.lanbelor.ads.utils

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import app.ads.tracking.AnalyticsParams
import com.renrafen.lib.statistical.Utils
import com.lanbelor.ads.data.AdRequestData
import app.ads.log.AnalyticsReporter
import ads.storage.AmberAdPrefs as AdPrefs

class RequestTracker(private val context: Context) {
    /**
     * Uses elapsedRealtime, which counts forward steadily and is not moved by changes to the wall
     * clock.
     */
    val startTime = SystemClock.elapsedRealtime()
    private val networkType = NetworkUtils.getNetStatus(context)
    private val firstSend: Boolean =
        context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)
            .getBoolean("ad_config_statistical_need_send", true)
    var success = false
    var loadTime: Long = 0

    init {
        if (firstSend) {
            AdPrefs.getEditor(context)
                .putBoolean("ad_config_statistical_need_send", false).apply()
        }
    }

    fun reportLoadResult(parseSuccess: Boolean, data: AdRequestData?, reason: String?) {
        val params = HashMap(AnalyticsParams.getAppInfo(context))
        params["isSuccess"] = success.toString()
        params["firstSend"] = firstSend.toString()


        if (success) {
            params["load_time"] = loadTime.toString()
            // Counts from construction to this report: created at 10,000 ms and reported at 12,500
            // ms gives 2500.
            params["totalTime"] = (SystemClock.elapsedRealtime() - startTime).toString()
        } else {
            params["load_time"] = loadTime.toString()
            // A null reason is sent as an empty string.
            params["reason"] = reason ?: ""
        }
        val eventName = "ad_config_load_time"

        AnalyticsEvents.AnalyticsBundler.sendEvent2(Utils.map2Bundle(params), eventName, addToAlways = false)
        AnalyticsReporter.ins.sendAdLog(context, eventName, params)


        // 配置结果
        val bundle = Bundle()
        bundle.putString("isSuccess", success.toString())
        bundle.putString("parseSuccess", parseSuccess.toString())
        bundle.putString("firstSend", firstSend.toString())
        bundle.putLong("load_time", loadTime)
        if (data != null) {
            // cc is added only when the configure data gives a non-empty country.
            data.configure?.ipCountry?.let { if (it.isNotEmpty()) bundle.putString("cc", it) }
        }
        if (networkType != null) {
            bundle.putString("net", networkType)
        }
        AnalyticsEvents.AnalyticsBundler.sendEvent2(
            bundle, "lib_ad_config_result",
            4, false
        )
    }
}
