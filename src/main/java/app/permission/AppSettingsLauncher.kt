/*
 * Opens a device-specific permission or app-settings screen for the caller's package, chosen by
 * the ROM type that RomInfo reports. Most branches build an Intent that carries the package name
 * as the "packageName" extra and start it through the AppContext with request code 10010, the same
 * code PermissionRequest.buildAction passes to callback schedulers. Two types hand the work to
 * SystemProps.openAppSettings instead. Any other ROM type throws Resources.NotFoundException, so
 * callers have to handle that exception.
 */
package app.permission

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import device.permission.RomInfo
import device.permission.SystemProps

object AppSettingsLauncher {
    fun launchAppSettings(appContext: AppContext) {
        // The ROM type is read before the context check, so a null context still throws even on
        // the unsupported-type path.
        val romType = RomInfo.romType
        // a target without a context cannot open any settings page
        appContext.context!!
        when (romType) {
            1 -> {
                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.putExtra("packageName", appContext.packageName)
                appContext.startActivityForResult(intent, 10010)
            }

            3 -> {
                val intent = Intent()
                intent.putExtra("packageName", appContext.packageName)
                // An explicit component is started even if that package is absent; in that case
                // Android throws ActivityNotFoundException from the start call.
                intent.component = ComponentName("com.color.safecenter",
                    "com.color.safecenter.permission.PermissionManagerActivity")
                appContext.startActivityForResult(intent, 10010)
            }

            4 -> {
                val intent = Intent("android.intent.action.MAIN")
                intent.putExtra("packageName", appContext.packageName)
                intent.component = ComponentName("com.qihoo360.mobilesafe",
                    "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
                appContext.startActivityForResult(intent, 10010)
            }

            // Types 5 and 9 share the same delegation to SystemProps instead of building an intent
            // here.
            5 -> {
                SystemProps.openAppSettings(appContext)
            }

            7 -> {
                val intent = Intent()
                intent.putExtra("packageName", appContext.packageName)
                intent.component = ComponentName("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.PermissionAndApps")
                appContext.startActivityForResult(intent, 10010)
            }

            9 -> {
                SystemProps.openAppSettings(appContext)
            }

            10 -> {
                val intent = Intent()
                intent.putExtra("packageName", appContext.packageName)
                intent.component = ComponentName("com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity")
                appContext.startActivityForResult(intent, 10010)
            }

            11 -> {
                val intent =
                    Intent("android.intent.action.MAIN")
                intent.putExtra("packageName", appContext.packageName)
                // The \$ escapes Kotlin string interpolation, so the class name keeps the literal
                // $ that marks a nested activity class.
                intent.component = ComponentName("com.android.settings",
                    "com.android.settings.Settings\$AccessLockSummaryActivity")
                appContext.startActivityForResult(intent, 10010)
            }

            else -> {
                // Reached for every ROM type not listed above.
                throw Resources.NotFoundException()
            }
        }
    }


}
