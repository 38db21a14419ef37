/*
 * Sets a history row's label for an APK transfer to offer an update, mark the app installed, hide
 * the label, or just call it an application. The package name comes from the DurationCache entry
 * for the file path when there is one; otherwise it is read from the archive on the caller's
 * dispatcher. Version codes are compared only when that name is non-empty and the package is
 * installed, and every label change runs on the main dispatcher.
 */
package app.history

import android.content.pm.PackageManager
import app.storage.DurationCache
import app.storage.TransferUtil
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemHistoryLinearBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackageSizeCoroutine(
    private val bean: QuickTransferFileBean,
    private val binding: TransferItemHistoryLinearBinding
) {
    suspend operator fun invoke() {
        var packageName: String? = null
        val filePath = bean.transferFilePath ?: ""
        // An empty path skips the cache lookup, so the archive branch runs and also finds no path.
        val writeFieldIfNotNull = if (filePath.isEmpty()) null else {
            DurationCache.durationsByName[filePath]
        }
        if (writeFieldIfNotNull.isNullOrEmpty()) {
            // No cached value: read the package name from the APK archive itself
            val context = ShareApp.appContext
            val filePath2 = bean.transferFilePath ?: ""
            if (filePath2.isNotEmpty()) {
                val pm: PackageManager? = context.packageManager
                try {
                    val info =
                        pm?.getPackageArchiveInfo(filePath2, PackageManager.GET_ACTIVITIES)
                    if (info != null) {
                        val appInfo = info.applicationInfo
                        appInfo?.sourceDir = filePath2
                        appInfo?.publicSourceDir = filePath2
                        packageName = appInfo?.packageName
                    }
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    packageName = null
                }
            } else {
                packageName = null
            }
        } else {
            packageName = writeFieldIfNotNull
        }
        // A parse failure, an out-of-memory error or an empty path leaves packageName null, which
        // leads to the generic label.
        if (!packageName.isNullOrEmpty() && TransferUtil.isPackageInstalled(packageName)) {
            val context2 = ShareApp.appContext
            // A missing version code counts as 0. For example, archive 0 against installed 5 shows
            // the installed label, not the update one.
            val valueOf =
                TransferUtil.getApkVersionCode(context2, bean.transferFilePath)
                    ?: 0L
            val valueOf2 =
                TransferUtil.getVersionCode(packageName)
                    ?: 0L
            withContext(Dispatchers.Main) {
                // Archive newer than the installed app: offer an update; own package: hide the label
                if (valueOf > valueOf2) {
                    binding.labelText.setText(ShareApp.appContext.getString(R.string.can_update_vertion))
                } else if (packageName != "com.obdator.share") {
                    binding.labelText.setText(ShareApp.appContext.getString(R.string.is_installed))
                } else {
                    // 8 is View.GONE, so the label takes no space for this app's own package.
                    binding.labelText.setVisibility(8)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                binding.labelText.setText(
                    ShareApp.appContext
                        .getString(R.string.application)
                )
            }
        }
    }
}
