/*
 * Handles usage-stats access: it matches a request whose only entry is PACKAGE_USAGE_STATS, checks
 * the app op for this process's uid and package, and requests by opening the usage access settings
 * screen.
 */
package app.permission

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process

class UsageAccessPermission : BasePermission("Usage", 60) {
   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && "android.permission.PACKAGE_USAGE_STATS" == permissions[0]
      }
      setChecker { context, _, _ ->
         val appOpsManager = context.getSystemService("appops") as AppOpsManager
         // checkOpNoThrow reports the mode as a return value instead of throwing on a denied op.
         val mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
         // MODE_DEFAULT (3) falls back to the regular permission check
         if (mode == 3) {
            context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == 0
         } else {
            // Only mode 0 counts as granted, so every other mode besides 3 gives false.
            mode == 0
         }
      }
      setRequester { holderTarget, _, _, requestCode ->
         holderTarget.startActivityForResult(Intent("android.settings.USAGE_ACCESS_SETTINGS"), requestCode)
      }
   }
}
