/*
 * Handles the write-settings permission: it matches a lone WRITE_SETTINGS request, treats it as
 * granted below API 23 or when Settings.System.canWrite is true, and requests through the
 * manage-write-settings screen for this package, falling back to the app details screen.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class WriteSettingsPermission : BasePermission("WriteSettings", 60) {
   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && permissions.contains("android.permission.WRITE_SETTINGS")
      }
      // The SDK check short-circuits before canWrite, which exists only from API 23.
      setChecker { context, _, _ ->
         Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)
      }
      setRequester { t, _, _, requestCode ->
         val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
         intent.setData(Uri.parse("package:" + t.packageName))
         val ctx = t.context
         // The intent is resolved first so it is launched only when some activity handles it.
         // t.context must be non-null here, or the !! assertion throws.
         if (ctx!!.getPackageManager().resolveActivity(intent, 131072) != null) {
            t.startActivityForResult(intent, requestCode)
         } else {
            // no write-settings screen available, fall back to the app details screen
            val i = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", ctx.getPackageName(), null as String?))
            t.startActivityForResult(i, requestCode)
         }
         // Both branches launch with the same requestCode, and either way the requester returns
         // NoOpResult.
         NoOpResult
      }
   }
}
