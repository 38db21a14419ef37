package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

/**
 * Compares only the runtime grant; Context.isGranted below also honours app-ops.
 */
object PermissionUtil {
    /** True when the runtime permission is granted to the app. */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** False for an Activity that is finishing or destroyed; any other context counts as alive. */
fun Context.checkLifecycle(): Boolean = this !is Activity || !(isFinishing || isDestroyed)

/**
 * Same as PermissionUtil.isGranted, without app-ops, so it can be true where isGranted is false.
 */
fun Context.checkGranted(permission: String): Boolean = PermissionUtil.isGranted(this, permission)

/** Also honours app-ops, through which some ROMs deny a permission that reads as granted. */
fun Context.isGranted(permission: String): Boolean =
    PermissionChecker.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED

/** Only an Activity can tell whether the system would show a rationale. */
fun Context.shouldShowRationale(permission: String): Boolean =
    this is Activity && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
