package v3.arch.permissions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.permission.SessionPool

/**
 * Started for requests made from a context that is no Activity. Its SupportHoldFragment runs the
 * queued requests and finishes the activity when none is left.
 */
class PermissionHolderActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pool = SessionPool.pool
        // Started in time: the queued sessions no longer time out.
        pool.uiHandler.removeMessages(pool.timeoutWhat)
        // On recreation the fragment manager restores the fragment, so adding it again would make
        // a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(SupportHoldFragment(), pool.supportTag)
                .commit()
        }
    }
}
