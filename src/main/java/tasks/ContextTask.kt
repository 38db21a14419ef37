package tasks

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.DeviceIds

/**
 * Background work that needs a context. Mode 6 reads the advertising id and its
 * limit-ad-tracking flag from Play services and caches both.
 */
class ContextTask(private val context: Context, private val mode: Int) : Runnable {
    override fun run() {
        // Any other mode does nothing.
        if (mode != 6) return
        try {
            // This Play services call blocks and must not run on the main thread. A failure is
            // only logged.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            DeviceIds.limitAdTrackingEnabled = info.isLimitAdTrackingEnabled
            context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE).edit()
                .putBoolean("limit_ad_tracking_enabled", info.isLimitAdTrackingEnabled)
                .putString("lib_ad_id", info.id ?: "")
                .apply()
        } catch (e: Exception) {
            AdLogger.warn("advertising id unavailable: $e")
        }
    }
}
