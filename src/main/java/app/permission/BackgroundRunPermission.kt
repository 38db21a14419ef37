/*
 * Handles the battery-optimization exemption: it matches only a request made of exactly
 * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, checks state through PowerManager, and requests by opening
 * the system exemption screen for this package.
 */
package app.permission

import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.content.Intent

class BackgroundRunPermission : BasePermission("backgroundRun", 60) {
   override val flags: Int
      get() {
         return 513
      }

   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && permissions.contains("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
      }
      setChecker { context, _, _ ->
         val powerManager = context.getSystemService("power") as PowerManager
         // isIgnoringBatteryOptimizations exists only from API 23, so older devices are reported
         // as granted.
         if (Build.VERSION.SDK_INT >= 23) {
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
         } else {
            true
         }
      }
      setRequester { t, _, _, requestCode ->
         val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
         // The package: URI aims the request screen at the package name taken from t.
         intent.setData(Uri.parse("package:" + t.packageName))
         t.startActivityForResult(intent, requestCode)
      }
   }
}
