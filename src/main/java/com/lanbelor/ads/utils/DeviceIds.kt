package com.lanbelor.ads.utils

import android.content.Context

/**
 * Ids the SDK reports with: the Firebase app instance id and the advertising id, both cached in
 * the SDK's preferences.
 */
object DeviceIds {
    /**
     * Held in memory only; null in a new process until something sets it.
     */
    @JvmStatic
    var firebaseId: String? = null

    /**
     * Starts true, so tracking counts as limited until a value is set.
     */
    @JvmStatic
    var limitAdTrackingEnabled: Boolean = true

    /** The advertising id that ContextTask cached; "" until then. */
    @JvmStatic
    fun getAdId(context: Context): String =
        context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE).getString("lib_ad_id", "") ?: ""

    /** The Firebase app instance id; "" until it is known. */
    @JvmStatic
    fun getInstanceId(): String = firebaseId ?: ""
}
