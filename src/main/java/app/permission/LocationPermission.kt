/*
 * Matches a request made only of LOCATION_HARDWARE and treats it as satisfied when the GPS
 * provider is enabled. Otherwise it opens the system location settings screen.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

/**
 * 定位权限：检查 GPS 是否开启，并可跳转到系统定位设置页。
 */
class LocationPermission : BasePermission("LocationPort", 60) {
    init {
        // This matches only when LOCATION_HARDWARE is the sole permission.
        setMatcher { _, permissions, _ ->
            permissions.size == 1 && permissions.contains("android.permission.LOCATION_HARDWARE")
        }
        // Below API 26 the checker always passes without querying LocationManager.
        setChecker { context, _, _ ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) true
            else (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        setRequester { action, _, _, requestCode ->
            action.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
            // Only the settings screen is launched here, and NoOpResult carries no grant state.
            NoOpResult
        }
    }
}
