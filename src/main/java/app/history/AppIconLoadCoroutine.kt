/*
 * Loads the launcher icon of the APK file named by a transfer bean and shows it in a history row's
 * thumbnail. The archive is parsed on whatever dispatcher the caller uses, and only the view
 * update is switched to the main dispatcher. A missing path, an archive that can't be parsed or an
 * out-of-memory error falls back to the given default icon, which may itself be null.
 */
package app.history

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemHistoryLinearBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppIconLoadCoroutine(
    private val bean: QuickTransferFileBean,
    private val binding: TransferItemHistoryLinearBinding,
    private val defaultIcon: Drawable?
) {
    suspend operator fun invoke() {
        val context = ShareApp.appContext
        // A null path becomes empty, so the parse is skipped and the default icon is used.
        val filePath = bean.transferFilePath ?: ""
        var drawable: Drawable? = null
        if (filePath.isNotEmpty()) {
            val pm: PackageManager? = context.packageManager
            try {
                val info =
                    pm?.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                if (info != null) {
                    // Point the archive's application info at the file so its icon can be loaded
                    val newAppInfo = info.applicationInfo
                    newAppInfo?.sourceDir = filePath
                    newAppInfo?.publicSourceDir = filePath
                    drawable = newAppInfo?.loadIcon(pm)
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                drawable = null
            }
        }
        // Copied into a val so the main-thread lambda captures a value it can smart-cast.
        val finalIcon = drawable
        withContext(Dispatchers.Main) {
            if (finalIcon != null) binding.thumbnail.setImageDrawable(finalIcon)
            else binding.thumbnail.setImageDrawable(defaultIcon)
        }
    }
}
