/*
 * Handles notification listener access: it matches a request made only of
 * BIND_NOTIFICATION_LISTENER_SERVICE, counts as granted when this package is among the enabled
 * listener packages, and requests by opening the listener settings screen for a result, returning
 * NoOpResult.
 */
package app.permission

import android.content.Intent
import androidx.core.app.NotificationManagerCompat

class NotificationListenerPermission : BasePermission("NotificationListen", 60) {
   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
      }
      setChecker { context, _, _ ->
         NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
      }
      setRequester { t, _, _, requestCode ->
         val intent = Intent()
         intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
         t.startActivityForResult(intent, requestCode)
         NoOpResult
      }
   }
}
