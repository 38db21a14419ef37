package v3.arch.permissions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.permission.AppContext
import app.permission.PermissionFlow
import app.permission.SessionPool

/**
 * Headless support fragment that runs its activity's queued permission requests, like
 * PermissionFragment does for framework fragments.
 */
@Suppress("DEPRECATION")
class SupportHoldFragment : Fragment() {

    private var handler: PermissionFlow? = null

    /** Null until the fragment is attached; requests queued before then start on attach. */
    fun getHandler(): PermissionFlow? = handler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The holder reads fragment.activity when it is built, so the flow is created only once
        // the fragment is attached.
        handler = object : PermissionFlow(SupportFragmentHolder(this@SupportHoldFragment)) {
            // The holder activity exists only to host requests, so it closes when none is left.
            override fun onNoRequest() {
                (activity as? PermissionHolderActivity)?.finish()
            }
        }.also { it.onResume() }
    }

    override fun onResume() {
        super.onResume()
        val flow = handler ?: return
        // Back from a settings screen after a timed-out request: check the result again.
        if (flow.isTimeoutPending && flow.isFinished && flow.isRequesting) {
            // Both flags are cleared before the check, so this recheck runs once per return.
            flow.isFinished = false
            flow.isTimeoutPending = false
            flow.checkRationale()
        }
    }

    override fun onPause() {
        // Chains with bit 0x200 stop the recheck on pause, the others on stop.
        stopRecheck(true)
        super.onPause()
    }

    override fun onStop() {
        stopRecheck(false)
        super.onStop()
    }

    private fun stopRecheck(onPause: Boolean) {
        val flow = handler ?: return
        val chain = flow.pendingChain ?: return
        // Only the matching event stops the recheck: with bit 0x200 the pause, without it the
        // stop.
        if (((chain.flag and 0x200) != 0) == onPause) {
            SessionPool.pool.removeRecheck()
            // A timed-out request is marked finished, so the next resume or settings result checks
            // it again.
            if (flow.isTimeoutPending) {
                flow.isFinished = true
            }
        }
    }

    override fun onDetach() {
        // Nothing resumes this flow, because a new attach builds a new flow.
        handler?.onPause()
        super.onDetach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val flow = handler ?: return
        // Settings screens are opened with request code 10010.
        if (requestCode == 10010 && flow.isRequesting) {
            // This is the same recheck as onResume. A finished request without a timeout is
            // checked again and keeps its flags.
            if (flow.isTimeoutPending && flow.isFinished) {
                flow.isFinished = false
                flow.isTimeoutPending = false
                flow.checkRationale()
            } else if (flow.isFinished) {
                flow.checkRationale()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results that arrive before the attach are dropped while handler is null.
        handler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

/**
 * Requests through the support fragment, so results come back to it. fragment.activity is read
 * once, when the holder is constructed.
 */
@Suppress("DEPRECATION")
private class SupportFragmentHolder(val fragment: Fragment) : AppContext(fragment.activity) {
    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        // Asked through the fragment, so the results come back to SupportHoldFragment.
        fragment.requestPermissions(permissions, requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Started through the fragment, so the result reaches its onActivityResult.
        fragment.startActivityForResult(intent, requestCode)
    }
}
