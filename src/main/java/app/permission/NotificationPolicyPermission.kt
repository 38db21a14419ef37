/*
 * Handles notification policy access: it matches a request made only of
 * ACCESS_NOTIFICATION_POLICY, checks through NotificationManager, and requests by opening the
 * policy access settings screen.
 */
package app.permission

import android.app.NotificationManager
import android.content.Intent

class NotificationPolicyPermission : BasePermission("NotificationPolicy", 60) {
   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && permissions.contains("android.permission.ACCESS_NOTIFICATION_POLICY")
      }
      // This checks whether notification policy access was granted.
      setChecker { context, _, _ ->
         context.getSystemService(NotificationManager::class.java)!!.isNotificationPolicyAccessGranted
      }
      // Unlike the battery and write-settings requesters, this intent carries no package URI.
      // NoOpResult is returned as soon as the screen is launched.
      setRequester { t, _, _, requestCode ->
         val intent = Intent()
         intent.setAction("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
         t.startActivityForResult(intent, requestCode)
         NoOpResult
      }
   }
}
