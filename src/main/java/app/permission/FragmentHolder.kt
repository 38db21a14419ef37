/*
 * Adapts a framework Fragment to AppContext. Permission requests and result-bearing activity
 * launches are routed through the fragment, so their callbacks reach that fragment rather than
 * only its activity.
 */
package app.permission

import android.app.Fragment
import android.content.Intent
import androidx.annotation.RequiresApi

internal data class FragmentHolder(val fragment: Fragment) : AppContext(fragment.activity) {
    @RequiresApi(android.os.Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions,requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
