package app.storage

import android.content.pm.PackageManager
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
