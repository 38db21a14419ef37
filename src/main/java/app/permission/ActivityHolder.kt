/*
 * Adapts an Activity to the AppContext calls: permission requests go through
 * ActivityCompat.requestPermissions, and activity-for-result requests go straight to the activity,
 * keeping the caller's request code.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

data class ActivityHolder(val activity: Activity) : AppContext(activity) {

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
