/*
 * Holds one impression-duration record for an ad and turns it into the flat string map and the
 * JSON that ImpressionDurationTracker sends or stores. create gathers the fields from the ad and
 * from the controller that owns it.
 */
package com.lanbelor.ads.analytics

import androidx.annotation.Keep
import com.google.gson.Gson
import ad.Ad2
import adcore.AdControllers
import manager.AdManager
import nativead.NativeAd2
import app.ads.tracking.AdSourceData

@Keep
class ImpressionEventInfo private constructor(
        val id: String?,
        private val adStep: String?,
        private val adLoadMethod: String?,
        private val adTypeId: String?,
        private val adPlatformId: String?,
        private val appId: String?,
        private val placementId: String?,
        private val sdkAppId: String?,
        private val sdkPlacementId: String?, private val impressionDuration: Long) {

    companion object {
        fun create(ad: Ad2, impressionDuration: Long): ImpressionEventInfo {
            val controller = AdControllers.getOwnerController(ad)
            // id is the response's uniqueId only for a NativeAd2, and other ads get null. The
            // names cross: controller.unitId becomes placementId, which is sent as ad_unit_id, and
            // controller.placementId becomes sdkPlacementId, which is sent as ad_placement_id.
            return ImpressionEventInfo(
                    if (ad is NativeAd2) (ad.response as AdSourceData?)?.uniqueId else null,
                    ad.adStep.toString(),
                    controller.adConfig.loadMethod.toString(),
                    ad.adTypeId.toString(),
                    ad.adPlatformId.toString(),
                    (controller.adHost as AdManager).appId,
                    controller.unitId,
                    controller.appId,
                    controller.placementId,
                    impressionDuration
            )
        }
    }

    /**
     * Returns null instead of throwing if building or serializing the map fails.
     */
    fun toJson(): String? {
        return try {
            val map = toMap()
            val gson = Gson()
            gson.toJson(map)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * ad_event_time is read from the clock on every call, so it marks when the map is built, not
     * when the record was created.
     */
    fun toMap(): Map<String, String?> {
        return mapOf(
                "ad_unique_id" to id,
                "ad_step" to adStep,
                "ad_load_method" to adLoadMethod,
                "ad_type" to adTypeId,
                "ad_platform" to adPlatformId,
                "ad_amber_app_id" to appId,
                "ad_unit_id" to placementId,
                "ad_sdk_app_id" to sdkAppId,
                "ad_placement_id" to sdkPlacementId,
                "ad_event_time" to System.currentTimeMillis().toString(),
                "duration" to impressionDuration.toString()
        )
    }

}
