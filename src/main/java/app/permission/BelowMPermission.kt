/*
 * Rule for devices below API 23. Its checker fails whenever the 4 bit is set; otherwise it passes
 * when the 2 bit is clear or PermissionUtil.isGranted is true.
 */
package app.permission

import android.os.Build
import app.util.PermissionUtil

class BelowMPermission : PermissionRequest("BelowM", 40) {
   init {
      setMatcher { _, _, _ ->
         Build.VERSION.SDK_INT < 23
      }
      setChecker { context, permission, flags ->
         (flags and 4) == 0 && ((flags and 2) == 0 || PermissionUtil.isGranted(context, permission))
      }
      scheduler = PermissionSchedulers.defaultScheduler
   }
}
