/*
 * Checks and requests the system overlay permission, with separate paths for several vendor ROMs.
 * The checker picks one of three tests from the Flyme flag, the SDK level, the manufacturer and
 * RomInfo.romType. Both the AppOps path and the canDrawOverlays path treat a failure as not
 * granted. The requester first tries a ROM-specific settings screen chosen by romType and MIUI
 * version. If that throws, it opens the standard overlay settings screen. The reflected checkOp
 * method is looked up lazily, once under a lock, and is shared by all later checks on this
 * instance.
 */
package app.permission

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import device.permission.MiuiPermissionEditor
import device.permission.RomInfo
import device.permission.SystemProps
import java.lang.reflect.Method

/**
 * The matcher accepts a request only when it holds exactly one permission and that permission is
 * SYSTEM_ALERT_WINDOW. The context and the int argument are ignored.
 */
internal class FloatWindowPermission
: BasePermission( "floatWindow", 60, { _: Context, permissions: Array<String>, _: Int ->
    permissions.size == 1 && permissions.contains("android.permission.SYSTEM_ALERT_WINDOW")
}, 24) {

    // Each name is matched against SystemProps.systemManufacturer with a case-sensitive substring
    // test.
    private val romBrands = arrayOf("HUAWEI", "MEIZU", "OPPO", "QIKU", "360", "VIVO", "XIAOMI")

    init {
        permissionChecker = object : Function3<Context, String, Int, Boolean> {
            override fun invoke(p1: Context, p2: String, p3: Int): Boolean {
                // Flyme always takes the AppOps path, as do pre-M devices whose manufacturer
                // contains a listed brand or whose romType is 5. Other M+ devices use
                // canDrawOverlays.
                var flag = false
                // romType 5: 小米
                if (SystemProps.isFlyme() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                && (romBrands.any { SystemProps.systemManufacturer.contains(it, false) }
                                || RomInfo.romType == 5))) {
                    try {
                        // Any throwable from the AppOps check leaves flag false, so the permission
                        // reads as denied.
                        flag = checkOverlayPermission(p1)
                    } catch (ignored: Throwable) {
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemProps.isFlyme()) {
                    flag = Settings.canDrawOverlays(p1)
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(p1)) {
                    // This branch is reached only on a pre-M, non-Flyme device that matches no
                    // listed brand and whose romType is not 5, so such a device counts as granted.
                    flag = true
                }
                return flag
            }
        }
        setRequester(object : Function4<AppContext, Array<String>, Int, Int, Unit> {
            override fun invoke(p1: AppContext, p2: Array<String>, p3: Int, p4: Int) {
                try {
                    // Any throwable from the ROM-specific launch, including the explicit
                    // UnsupportedOperationExceptions below, falls back to the standard overlay
                    // screen.
                    openPermissionSettings(p1, p4)
                } catch (ignored: Throwable) {
                    startOverlaySettings(p1, p4)
                }
            }
        })
    }

    private fun openPermissionSettings(context: AppContext, requestCode: Int) {
        val rom = SystemProps.blockedModels
        val sysType = RomInfo.romType
        // romType 1: 魅族
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sysType != 1) {
            startOverlaySettings(context, requestCode)
        } else {
            when (sysType) {
                1 -> {
                    //魅族
                    val packageName = context.packageName!!
                    val localIntent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    localIntent.putExtra("packageName", packageName)
                    context.startActivityForResult(localIntent, requestCode)
                }
                2 -> {
                    //华为
                    val intent = Intent()
                    // Only an exact emuiVersion of "3.1" gets the add-view monitor screen. Every
                    // other EMUI version gets the notification management activity.
                    if (RomInfo.emuiVersion == "3.1") {
                        intent.component = ComponentName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")
                    } else {
                        //华为的权限管理页面
                        intent.component = ComponentName("com.huawei.systemmanager",
                                "com.huawei.notificationmanager.ui.NotificationManagmentActivity")
                    }
                    context.startActivityForResult(intent, requestCode)
                }
                3 -> {
                    //仅适用于OPPO
                    val intent = Intent()
                    //直接打开到权限设置页
                    intent.component = ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")
                    context.startActivityForResult(intent, requestCode)
                }
                4 -> {
                    val intent = Intent()
                    intent.setClassName("com.android.settings",
                            "com.android.settings.Settings\$OverlaySettingsActivity")
                    // Each candidate is launched only if queryIntentActivities resolves it. The
                    // settings overlay activity is tried before the second package's activity.
                    if (context.context!!.packageManager.queryIntentActivities(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                        context.startActivityForResult(intent, requestCode)
                        return
                    }
                    intent.setClassName("com.qihoo360.mobilesafe",
                            "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
                    if (context.context!!.packageManager.queryIntentActivities(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                        context.startActivityForResult(intent, requestCode)
                        return
                    }
                    // With neither activity present, this throw sends the requester to
                    // startOverlaySettings.
                    throw UnsupportedOperationException("not find match intent")
                }
                5 -> {
                    //小米
                    val version = RomInfo.miuiVersion
                    val appContext = context.context!!
                    when (version) {
                        // MIUI 5 gets the standard app details page for this package.
                        MIUI_V5 -> {
                            val packageName = appContext.packageName
                            val appIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            appIntent.data = Uri.fromParts("package", packageName, null)
                            context.startActivityForResult(appIntent, requestCode)
                        }
                        MIUI_V6, MIUI_V7 -> {
                            MiuiPermissionEditor.openEditor(context, requestCode)
                        }
                        else -> if (version >= MIUI_V8) {
                            try {
                                //miui 8 及以上
                                MiuiPermissionEditor.openEditor(context, requestCode)
                            } catch (ignored: Throwable) {
                                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                                localIntent.setPackage("com.miui.securitycenter")
                                localIntent.putExtra("extra_pkgname", appContext.packageName)
                                context.startActivityForResult(localIntent, requestCode)
                            }
                        } else {
                            // MIUI versions below 5 throw here, so the requester falls back to the
                            // standard overlay screen.
                            throw UnsupportedOperationException()
                        }
                    }
                }
                else -> startOverlaySettings(context, requestCode)
            }
        }
    }

    // Volatile so the double-checked lookup below sees a method set by another thread.
    @Volatile
    private var checkOpMethod: Method? = null

    private fun checkOverlayPermission(context: Context): Boolean {
        var mode: Int
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            mode = manager.checkOp("android:system_alert_window", Binder.getCallingUid(), context.packageName)
            // A mode other than MODE_ALLOWED is thrown on purpose, so a denial from the public
            // checkOp is rechecked through the reflective path below.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                throw UnsupportedOperationException()
            }
        } catch (ignored: Throwable) {
            if (checkOpMethod == null) {
                synchronized(this) {
                    if (checkOpMethod == null)
                        run {
                            try {
                                checkOpMethod = AppOpsManager::class.java.getDeclaredMethod("checkOp",
                                        Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java)
                            } catch (e: NoSuchMethodException) {
                                // If the method is missing it stays null, so this call returns
                                // false and each later call repeats the lookup.
                                e.printStackTrace()
                            }
                        }
                }
            }
            if (checkOpMethod != null) {
                val localObject = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // 反射调用 checkOp(int, int, String)
                mode = checkOpMethod!!.invoke(localObject, 24, Binder.getCallingUid(), context.packageName) as Int
                return mode == AppOpsManager.MODE_ALLOWED
            }
            return false
        }

        // Reached only when the public checkOp returned MODE_ALLOWED.
        return true
    }

    private fun startOverlaySettings(context: AppContext, requestCode: Int) {
        val packageName = context.packageName!!
        // The action name is read from Settings by reflection. Because this call is itself the
        // requester's fallback, an exception here propagates out of the requester.
        val actionName = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION").get(null).toString()
        val intent = Intent(actionName)
        intent.data = Uri.parse("package:$packageName")
        context.startActivityForResult(intent, requestCode)
    }

    // These values are compared with RomInfo.miuiVersion to choose the MIUI screen.
    companion object {
        private const val MIUI_V5 = 5
        private const val MIUI_V6 = 6
        private const val MIUI_V7 = 7
        private const val MIUI_V8 = 8
    }

}
