/*
 * Matches a permission request only on API 30 or later, and only when the requested array includes
 * MANAGE_EXTERNAL_STORAGE; the extra argument is ignored.
 */
package app.storage

import android.Manifest
import android.content.Context
import android.os.Build

internal object ManageAllFilesChecker : (Context, Array<String>, Int) -> Boolean {
    override fun invoke(context: Context, permissions: Array<String>, extra: Int): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }
}
