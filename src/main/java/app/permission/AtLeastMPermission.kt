/*
 * Configures a PermissionRequest named AtLeastM with value 30 whose matcher accepts any input on
 * API 23 or later; its checker passes only when the 4 bit of flags is clear and
 * PermissionUtil.isGranted is true.
 */
package app.permission

import android.os.Build
import app.util.PermissionUtil

class AtLeastMPermission : PermissionRequest("AtLeastM", 30) {
   init {
      setMatcher { _, _, _ ->
         Build.VERSION.SDK_INT >= 23
      }
      setChecker { context, permission, flags ->
         (flags and 4) == 0 && PermissionUtil.isGranted(context, permission)
      }
      scheduler = PermissionSchedulers.defaultScheduler
   }
}
