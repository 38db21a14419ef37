/*
 * Logs analytics events for bids made by FacebookBidder controllers: the request event comes from
 * FacebookBidder.loadAd, impressions and wins from onBidShown and onBidWin. Every path ends in
 * sendEvent, which applies shouldReport, needs a first bid price stored for the controller's
 * request id, and finds the controller's position among the platform 50001 entries of its chain
 * before filling and logging a Bundle. State lives in a private SharedPreferences file reached
 * through Prefs and in the recordedBidCounts map, and the counter update changes both under one
 * lock on Prefs.
 */
package app.bidding

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import ad.Ad2 as BaseAd
import adcore.AdControllers
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.AnalyticsEvents
import com.lanbelor.ads.utils.NetworkUtils
import controller.AdController as AbstractAdController
import controller.AdController
import manager.AdManager as BaseAdManager
import page.PageInfo

object BiddingAnalysis {

    /**
     * Maps a request id to the life_count given to that load, so every event of one load reuses
     * the same number.
     */
    val recordedBidCounts = LinkedHashMap<String?, Int>()

    fun getBidPrice(controller: AdController): Double {
        val adController = controller as AbstractAdController
        return adController.ecpm
    }

    // The new-user flag is stored once and only new users are reported.
    fun shouldReport(controller: AdController): Boolean {
        // isNewUser is read and written back only while the stored flag is false; a user who is
        // not new stores false, so every later call reads isNewUser again and returns false.
        if (!Prefs.getSharePreferences().getBoolean("_is_fit_user", false)) {
            val boolean = AmberAdSdkImpl.getInnerInstance().isNewUser
            Prefs.getSharePreferences().edit().putBoolean("_is_fit_user", boolean).apply()
            if (!boolean) {
                return false
            }
        }
        return controller is FacebookBidder
    }

    @JvmStatic
    fun onBidShown(ad: BaseAd) {
        val controller = AdControllers.getOwnerController(ad) ?: return
        sendEvent("lib_fb_bid_imp", "onBidOneShown", controller)
    }

    @JvmStatic
    fun onBidWin(ad: BaseAd) {
        val controller = AdControllers.getOwnerController(ad) ?: return
        sendEvent("lib_fb_bid_win", "onBidWin", controller)
    }

    @SuppressLint("MissingPermission")
    fun sendEvent(eventName: String, methodName: String, controller: AdController) {
        if (!shouldReport(controller)) return

        AdLogger.debug("BiddingAnalysis -> $methodName: sendEvent = $eventName", null)

        // Example: a stored "_first_bid_info_<id>" of "1.5" gives firstBidPrice 1.5; a missing or
        // non-numeric value ends the call with no event.
        val uniqueId = (controller.adHost as BaseAdManager).requestId()
        val info = Prefs.getSharePreferences().getString("_first_bid_info_$uniqueId", null)
        val firstBidPrice = info?.toDoubleOrNull()

        if (firstBidPrice == null) return

        // For a chain [A(50001), B(other), C(50001)], controller C gets index 1 and is logged with
        // unique_id "<id>-1"; a null chain, or a placement that is not found, ends the call.
        val ownerControllerIds =
            (controller as AbstractAdController).chain.orEmpty().filter { it.platformId == 50001 }
                .map { it.placementId }

        val indexOfController = ownerControllerIds.indexOf(controller.placementId)
        if (indexOfController == -1) return

        val bundle = Bundle()
        val adConfig = controller.adConfig
        val loadManager = controller.adHost as BaseAdManager
        val loadIndex = loadManager.requestId()

        // One counter value per load chain, persisted across sessions.
        val recordedBidCount = synchronized(Prefs) {
            // The first event of a load bumps the stored counter and caches it: a stored 4 gives
            // this load 5 and stores 5.
            var count = recordedBidCounts[loadIndex]
            if (count == null) {
                count = Prefs.getSharePreferences().getInt("_recorded_bid_count", 0) + 1
                recordedBidCounts[loadIndex] = count
                Prefs.getSharePreferences().edit().putInt("_recorded_bid_count", count).apply()
            }
            count

        }

        // Request events carry no value; other events log the current bid over the first bid, so
        // an ecpm of 3.0 over 1.5 gives 2.0.
        if (eventName != "lib_fb_bid_req") {
            bundle.putDouble("value", getBidPrice(controller) / firstBidPrice)
        }

        AnalyticsEvents.addBundleParam(bundle, "placement_id", controller.placementId)
        AnalyticsEvents.addBundleParam(bundle, "unique_id", loadIndex + "-" + indexOfController)
        bundle.putInt("life_count", recordedBidCount)
        AnalyticsEvents.addBundleParam(bundle, "unit_id", adConfig.unitId)
        AnalyticsEvents.addBundleParam(bundle, "conf_id", adConfig.configId)
        AnalyticsEvents.addBundleParam(bundle, "ad_type", adConfig.adTypeId.toString())
        AnalyticsEvents.addBundleParam(bundle, "app_id", adConfig.appId)
        AnalyticsEvents.addBundleParam(bundle, "load_method", adConfig.originLoadMethod)
        AnalyticsEvents.addBundleParam(bundle, "net", NetworkUtils.getNetStatus(GlobalConfig.getInstance().globalContext))
        AnalyticsEvents.addBundleParam(bundle, "page", PageInfo.getCurrentPage())
        AnalyticsEvents.addBundleParam(bundle, "scene", adConfig.scene.name)
        AnalyticsEvents.addBundleParam(bundle, "version", PageInfo.getAppVersion())

        AnalyticsEvents.logEvent(bundle, eventName)
    }

    class Prefs {
        companion object {
            fun getSharePreferences(): SharedPreferences {
                return GlobalConfig.getInstance().globalContext
                    .getSharedPreferences("_lib_ad_sp_bidding_analysis", Context.MODE_PRIVATE)
            }
        }
    }
}
