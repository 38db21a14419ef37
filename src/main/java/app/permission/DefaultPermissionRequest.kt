/*
 * Catch-all request named "defaultPort", using the default scheduler, whose matcher accepts any
 * permission list and whose checker decides grant state from flags, SDK level and target SDK.
 */
package app.permission

import android.os.Build
import app.util.PermissionUtil

class DefaultPermissionRequest :
    PermissionRequest("defaultPort", Int.MIN_VALUE, scheduler = PermissionSchedulers.defaultScheduler) {
    init {
        setMatcher { _, _, _ -> true }
        // Flag bit 4 yields false before any SDK check, so it overrides a real grant.
        setChecker { context, permission, flags ->
            if (flags and 4 != 0) false
            else {
                if (Build.VERSION.SDK_INT < 23) {
                    // 根据传入的flags处理<23时是否采用系统实现
                    if (flags and 2 != 0) {
                        PermissionUtil.isGranted(context, permission)
                    } else {
                        true
                    }
                } else {
                    val info = context.applicationInfo
                    // A null applicationInfo makes the let return null, so == true is false and
                    // the result falls through to PermissionUtil.isGranted.
                    info?.let {
                        // target版本小于M的app不受动态权限管控,return true
                        info.targetSdkVersion < 23
                    } == true || PermissionUtil.isGranted(context, permission)
                }
            }
        }
    }
}
