/*
 * Chooses the scheduler once, when the object first loads, from the SDK level. From API 23 it asks
 * the host to request the permissions and returns NoOpResult. Below that it answers at once from
 * each permission's current state.
 */
package app.permission

import android.os.Build
import app.util.checkGranted
import app.util.checkLifecycle
import app.util.isGranted

object PermissionBridge {
    /** SDK ≥ 23 通过宿主发起运行时权限请求，更低版本直接检查权限状态。 */
    val scheduler: PortScheduler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CallbackPermissionAction { action, permissions, _, requestCode ->
            action.requestPermissions(permissions, requestCode)
            NoOpResult
        } else SchedulerAdapter { action, permissions, flag ->
            val useGrantCheck = (flag and 4) != 0
            // With neither flag bit 4 nor bit 2 set, every permission is reported granted without
            // checking.
            if (!useGrantCheck && (flag and 2) == 0) {
                GrantedResult(permissions.toList())
            } else {
                val ctx = action.context
                if (ctx != null && ctx.checkLifecycle()) {
                    val check: (String) -> Boolean = if (useGrantCheck) ctx::isGranted else ctx::checkGranted
                    // If [A, B] has only A granted, the result is GrantedResult([A], [B]); if none
                    // are granted, it is DeniedResult with all of them.
                    val (granted, denied) = permissions.partition(check)
                    if (granted.isNotEmpty()) GrantedResult(granted, denied)
                    else DeniedResult(denied)
                } else ErrorOutcome
            }
        }
}
