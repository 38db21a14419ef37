/*
 * Opens the system settings screen for this app's all-files access, using a package: URI built
 * from ShareApp's package name, and starts it for a result.
 */
package app.storage

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.permission.AppContext
import com.obdator.share.ShareApp

internal object ManageAllFilesLauncher : (AppContext, Array<String>, Int, Int) -> Unit {
    override fun invoke(appContext: AppContext, permissions: Array<String>, extra: Int, requestCode: Int) {
        val intent = Intent().apply {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
            data = Uri.parse("package:${ShareApp.appContext.packageName}")
        }
        // The request code comes from the port setup, 0x5a for the storage-manager port.
        appContext.startActivityForResult(intent, requestCode)
    }
}
