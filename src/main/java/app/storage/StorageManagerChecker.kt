/*
 * Reports storage-manager access as held on every version below API 30, and from API 30 on asks
 * Environment.isExternalStorageManager.
 */
package app.storage

import android.content.Context
import android.os.Build
import android.os.Environment

internal object StorageManagerChecker : (Context, String, Int) -> Boolean {
    override fun invoke(context: Context, permission: String, extra: Int): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()
    }
}
