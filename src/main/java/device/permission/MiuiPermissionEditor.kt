package device.permission

import android.content.Intent
import app.permission.AppContext

/**
 * Opens MIUI's per-app permission editor in the security center.
 */
object MiuiPermissionEditor {
    /**
     * Opens the editor for this app's own package; the result comes back to the caller under
     * requestCode.
     */
    @JvmStatic
    fun openEditor(context: AppContext, requestCode: Int) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        // MIUI 8 moved the editor to another activity.
        intent.setClassName("com.miui.securitycenter",
            if (RomInfo.miuiVersion >= 8) "com.miui.permcenter.permissions.PermissionsEditorActivity"
            else "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        // The editor reads the package to show from this extra.
        intent.putExtra("extra_pkgname", context.packageName)
        context.startActivityForResult(intent, requestCode)
    }
}
