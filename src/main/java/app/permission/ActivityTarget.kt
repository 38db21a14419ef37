/*
 * Routes permission requests and activity launches through the held context, using Activity APIs
 * only when that context is an Activity.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat

class ActivityTarget(context: Context): AppContext(context) {
    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        val target = context
        // With any other kind of context the permission request is dropped without error or
        // callback.
        if (target is Activity) {
            ActivityCompat.requestPermissions(target, permissions, requestCode)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val target = context
        if (target is Activity) {
            target.startActivityForResult(intent, requestCode)
        } else {
            // Starting an activity from a non-Activity context requires NEW_TASK, and this path
            // delivers no result back; a null context throws at the !! below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            target!!.startActivity(intent)
        }
    }
}
