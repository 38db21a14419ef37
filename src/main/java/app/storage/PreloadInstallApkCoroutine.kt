package app.storage

import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import device.permission.AsyncFileHelpers
import android.content.pm.ResolveInfo
import com.obdator.share.viewmodel.TransferViewModel

// Loads app info for the first half of the resolved entries.
fun preLoadInstallApk(
    apkInfoList: List<ResolveInfo>,
    packageManager: PackageManager,
    shareViewModel: TransferViewModel
) {
    // Integer halving skips the middle entry for odd sizes, so 5 entries load indices 0 and 1, and
    // a list of 0 or 1 entries loads nothing.
    apkInfoList.forEachIndexed { index, item ->
        if (index < apkInfoList.size / 2) {
            getAppInfo(packageManager, item, shareViewModel)
        }
    }
}

// Loads app info for the entries that preLoadInstallApk leaves out, so the two can run side by side.
fun preloadAppDetails(
    apkInfoList: List<ResolveInfo>,
    packageManager: PackageManager,
    shareViewModel: TransferViewModel
) {
    apkInfoList.forEachIndexed { index, item ->
        if (index >= apkInfoList.size / 2) {
            getAppInfo(packageManager, item, shareViewModel)
        }
    }
}

/**
 * Caches the app's label and its icon (Base64 PNG) in the view model by package name, where
 * loadInstalledApk looks them up.
 */
fun getAppInfo(packageManager: PackageManager, item: ResolveInfo, shareViewModel: TransferViewModel) {
    val packageName = item.activityInfo.packageName
    val label = item.loadLabel(packageManager)
    val icon = try {
        AsyncFileHelpers.bitmapToBase64(item.loadIcon(packageManager)?.toBitmap(100, 100), Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // Two preload jobs write at once, so the maps are changed under one lock.
    synchronized(shareViewModel) {
        shareViewModel.appLabels[packageName] = label
        shareViewModel.appIcons[packageName] = icon
    }
}
