/*
 * Checks storage access again after the request completes and calls onDenied when access is
 * missing; the PermissionResult it receives is not read.
 */
package app.storage

import android.Manifest
import android.os.Build
import com.obdator.share.ShareApp
import device.permission.AsyncFileHelpers
import v3.arch.permissions.PermissionResult

internal class ManageStorageResultCallback(private val onDenied: () -> Unit) :
    (PermissionResult) -> Unit {
    override fun invoke(permissionResult: PermissionResult) {
        val granted: Boolean
        // API 30 and later need MANAGE_EXTERNAL_STORAGE. Older versions need both READ and WRITE
        // external storage, and missing either one counts as denied.
        if (Build.VERSION.SDK_INT >= 30) {
            granted = AsyncFileHelpers.hasPermissions(
                ShareApp.appContext,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        } else {
            granted = AsyncFileHelpers.hasPermissions(
                ShareApp.appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // Nothing is called when access is granted.
        if (!granted) {
            onDenied.invoke()
        }
    }
}
