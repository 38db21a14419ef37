package app.permission

import android.content.Intent
import androidx.core.app.NotificationManagerCompat

class NotificationPolicyPermission : BasePermission("NotificationPolicy", 60) {
   init {
      setMatcher { _, permissions, _ ->
         permissions.size == 1 && permissions.contains("android.permission.ACCESS_NOTIFICATION_POLICY")
      }
      // This checks whether notifications are enabled, not whether policy access was granted.
      setChecker { context, _, _ ->
         NotificationManagerCompat.from(context).areNotificationsEnabled()
      }
      // Only opens the policy-access settings screen; the user grants access there.
      setRequester { t, _, _, requestCode ->
         val intent = Intent()
         intent.setAction("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
         t.startActivityForResult(intent, requestCode)
         // No result is delivered from the screen, so nothing is scheduled afterwards.
         NoOpResult
      }
   }
}
