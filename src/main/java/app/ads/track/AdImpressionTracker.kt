/*
 * Tracks one ad load's lifecycle for analytics. The request, fill, impression and click callbacks
 * write timestamps and counters into one Bundle, and every logged event reuses that Bundle. The
 * constructor seeds the bundle with identifiers from the controller, and setBidInfo adds bid
 * details and marks the load as bidding. Request, fill and impression are each recorded once
 * behind volatile flags, while every click is counted. Lifetime and per-day click and impression
 * counts are kept in a private SharedPreferences file, and every tracker reads and writes the same
 * keys there.
 */
package app.ads.track

import ad.Ad2
import adcore.AdControllers
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.lanbelor.ads.utils.AnalyticsEvents
import com.lanbelor.ads.utils.NetworkUtils
import com.lanbelor.ads.utils.TimeUtils
import controller.AdController
import sdk.SdkVersion
import util.codes.StatusCodes

class AdImpressionTracker(val context: Context, adController: AdControllers) {

    /**
     * These flags are volatile so that a value set from one callback thread is visible to the
     * others.
     */
    @Volatile
    var requested: Boolean = false

    @Volatile
    var filled: Boolean = false

    @Volatile
    var impressed: Boolean = false

    /**
     * The same controller, viewed as Ad2, which setBidInfo uses to read the platform and to find
     * the owning controller.
     */
    val currentAd: Ad2 = adController

    var requestTime: Long = 0

    var fillTime: Long = 0

    var impressionTime: Long = 0

    /**
     * Only setBidInfo sets this. Once it is true, clicks and impressions also log a bid-specific
     * event.
     */
    var bidding: Boolean = false

    /**
     * Values written by earlier calls stay in the bundle for later events. For example, life_count
     * and day_count from the impression are replaced when a click is logged.
     */
    val trackBundle: Bundle = Bundle()

    init {
        // Joins the request id and the step with an underscore, so each step of the same request
        // gets a different id.
        trackBundle.putString("unique_id", "${adController.adRequest().requestId()}_${adController.step()}")
        trackBundle.putString("app_id", adController.appId)
        // The placement and unit values are stored under their own keys, exactly as passed.
        trackBundle.putString("placement_id", adController.placementId())
        trackBundle.putString("unit_id", adController.unitId)
        trackBundle.putString("ad_type", adController.adType.toString())
        trackBundle.putString("platform_id", adController.platformId().toString())
        trackBundle.putString("load_method", adController.loadParams.loadMethod)
        trackBundle.putInt("step", adController.step())
        trackBundle.putString("sdk_version_code", SdkVersion.getVersionCode())
    }

    fun onAdClicked(ad: Ad2) {
        val context = this.context
        trackBundle.putString("net", NetworkUtils.getNetStatus(context))
        // The apply block raises the lifetime counter by one. The getLong that follows sees the
        // new value because SharedPreferences.apply updates memory at once and writes to disk
        // later.
        val count = context.getSharedPreferences("preference_lib_ad_track",
                Context.MODE_PRIVATE).apply {
            val currentTimes = getLong("ad_click_count_4_in_life", 0)
            edit().putLong("ad_click_count_4_in_life", currentTimes + 1).apply()
        }.getLong("ad_click_count_4_in_life", 0)
        trackBundle.putLong("life_count", count)

        // Stored as "timestamp,count" for the current day
        val preferences = context.getSharedPreferences("preference_lib_ad_track",
                Context.MODE_PRIVATE)
        val currentDayCount = preferences.getString("ad_click_count_current_day", "")
        // When the entry is missing or empty, the day count starts at 1.
        if (TextUtils.isEmpty(currentDayCount)) {
            preferences.edit().putString("ad_click_count_current_day", (System.currentTimeMillis()
                    .toString() + ",1"))
                    .apply()
        } else {
            // For example, a stored "T,3" read on the same day as T becomes "now,4", and on a
            // later day it becomes "now,1". The timestamp is refreshed on every click.
            val dayInfo = currentDayCount!!.split(",").toTypedArray()
            val timestamp = dayInfo[0].toLong()
            val currentTimeMillis = System.currentTimeMillis()
            if (TimeUtils.isSameDay(timestamp, currentTimeMillis)) {
                preferences.edit().putString("ad_click_count_current_day", (currentTimeMillis
                        .toString() + "," + (dayInfo[1].toLong() + 1))).apply()
            } else {
                preferences.edit().putString("ad_click_count_current_day", (currentTimeMillis
                        .toString() + ",1")).apply()
            }
        }
        val newDayCount = preferences.getString("ad_click_count_current_day", "")
        // Reads the number after the comma, for example 4 from "now,4". An empty entry reports 1.
        trackBundle.putLong("day_count", if (TextUtils.isEmpty(newDayCount)) 1 else newDayCount?.substring(newDayCount.indexOf(",") + 1)?.toLong() ?: 0L)
        logEvent("bi_ad_click")
        if (bidding) {
            logEvent("bi_ad_bid_click")
        }
    }

    fun onAdImpression(ad: Ad2) {
        // Only the first impression is counted, timed and logged, and later calls do nothing.
        if (!impressed) {
            impressed = true
            impressionTime = System.currentTimeMillis()

            val context = this.context
            val str = NetworkUtils.getNetStatus(context)
            trackBundle.putString("net", str)

            val count = context.getSharedPreferences("preference_lib_ad_track",
                    Context.MODE_PRIVATE)
                    .apply {
                        val currentTimes = getLong("ad_impression_count_4_in_life", 0)
                        edit().putLong("ad_impression_count_4_in_life", currentTimes + 1).apply()
                    }
                    .getLong("ad_impression_count_4_in_life", 0)
            trackBundle.putLong("life_count", count)

            // Stored as "timestamp,count" for the current day
            val preferences = context.getSharedPreferences("preference_lib_ad_track",
                    Context.MODE_PRIVATE)
            val currentDayCount = preferences.getString("ad_impression_count_current_day", "")
            if (TextUtils.isEmpty(currentDayCount)) {
                preferences.edit().putString("ad_impression_count_current_day",
                        System.currentTimeMillis()
                                .toString() + ",1")
                        .apply()
            } else {
                // Same "timestamp,count" rollover as for clicks, but kept under the impression
                // key.
                val dayInfo = currentDayCount!!.split(",").toTypedArray()
                val timestamp = dayInfo[0].toLong()
                val currentTimeMillis = System.currentTimeMillis()
                if (TimeUtils.isSameDay(timestamp, currentTimeMillis)) {
                    preferences.edit().putString("ad_impression_count_current_day",
                            currentTimeMillis
                                    .toString() + "," + (dayInfo[1].toLong() + 1))
                            .apply()
                } else {
                    preferences.edit().putString("ad_impression_count_current_day",
                            currentTimeMillis
                                    .toString() + ",1")
                            .apply()
                }
            }
            val newDayCount = preferences.getString("ad_impression_count_current_day", "")
            trackBundle.putLong("day_count", if (TextUtils.isEmpty(newDayCount)) 1 else newDayCount?.substring(newDayCount.indexOf(",") + 1)?.toLong() ?: 0L)
            // Both timings are in milliseconds. If the request or the fill was never recorded, its
            // time is still 0 and that 0 is used in the subtraction.
            trackBundle.putLong("req_fill_time", fillTime - requestTime)
            trackBundle.putLong("fill_imp_time", impressionTime - fillTime)
            logEvent("bi_ad_impression")
            if (bidding) {
                logEvent("bi_ad_bid_imp")
            }
        }
    }

    fun onAdFilled(ad: Ad2) {
        // Only the first fill time is kept, so a repeated fill callback does not move the base of
        // fill_imp_time.
        if (!filled) {
            filled = true
            fillTime = System.currentTimeMillis()
        }
    }

    fun onAdRequested(ad: Ad2) {
        // Only the first request time is kept, and it is the base of req_fill_time.
        if (!requested) {
            requested = true
            requestTime = System.currentTimeMillis()
        }
    }

    /**
     * Marks the load as bidding. A null chain id becomes "", and an empty or null highest or
     * lowest value becomes "highest" or "lowest".
     */
    fun setBidInfo(requestedChainId: String?, highest: String?, lowest: String?) {
        bidding = true
        val platform = currentAd.adPlatformId
        // The code is 0 when the platform is 50001 or is not a special code according to
        // StatusCodes, and 1 otherwise.
        val reportedStatusCode = if (platform == 50001 || !StatusCodes.ExtraStatusCodes.isSpecialCode(platform)) 0 else 1
        // Chain info for ordinary platforms, the controller's bid value otherwise
        if (reportedStatusCode == 0 && currentAd.adPlatformId != 50044) {
            trackBundle.putString("req_chain_id", if (requestedChainId == null) "" else requestedChainId)
            trackBundle.putString("value_higher", if (TextUtils.isEmpty(highest)) "highest" else highest)
            trackBundle.putString("value_lower", if (TextUtils.isEmpty(lowest)) "lowest" else lowest)
        } else {
            // The cast throws if the owning controller is not an AdController. The reported
            // bid_value is bidPrice divided by 1000.
            val controller = AdControllers.getOwnerController(currentAd) as AdController
            trackBundle.putDouble("bid_value", (controller.bidPrice / 1000).toDouble())
        }
    }

    fun logEvent(event: String) {
        // Sends the shared bundle under the given event name with the same code, 12, that
        // reportAdValue uses.
        AnalyticsEvents.AnalyticsBundler.sendEvent2(trackBundle, event, 12)
    }
}
