/*
 * Hosts a PermissionFlow, created and resumed when the fragment attaches, and forwards lifecycle
 * and result callbacks to it. Three flow flags (isTimeoutPending, isFinished, isRequesting) decide
 * when a rationale check runs again. onPause and onStop take turns on stopping the pool's recheck:
 * which one acts depends on flag bit 0x200 of the pending chain. The return from activity request
 * code 10010 and onResume are the two points where monitoring restarts.
 */
package app.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Build

@Suppress("DEPRECATION")
class PermissionFragment : Fragment() {

    private lateinit var handler: PermissionFlow

    /** Null until the fragment is attached; requests queued before then start on attach. */
    fun getHandler(): PermissionFlow? = if (::handler.isInitialized) handler else null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Below API 23 this overload also builds a new flow and resumes it.
        if (Build.VERSION.SDK_INT < 23) {
            handler = PermissionFlow(FragmentHolder(this))
            handler.onResume()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        handler = PermissionFlow(FragmentHolder(this))
        handler.onResume()
    }

    override fun onResume() {
        super.onResume()
        // All three flags must be set; the two are cleared before monitoring so the next onResume
        // does not start it again.
        if (handler.isTimeoutPending && handler.isFinished && handler.isRequesting) {
            handler.isFinished = false
            handler.isTimeoutPending = false
            monitor()
        }
    }

    override fun onPause() {
        // stop the pending permission recheck while paused
        handler.pendingChain?.let {
            // onPause acts only when bit 0x200 is set and onStop only when it is clear, so one of
            // them handles a given chain; e.g. flag 0x201 and 0x200 gives 0x200, so onPause acts.
            if ((it.flag and 0x200) != 0) {
                SessionPool.pool.removeRecheck()
                if (handler.isTimeoutPending) {
                    // Marking finished only while a timeout is pending is what lets onResume or
                    // onActivityResult restart monitoring later.
                    handler.isFinished = true
                }
            }
        }
        super.onPause()
    }

    override fun onStop() {
        handler.pendingChain?.let {
            if ((it.flag and 0x200) == 0) {
                SessionPool.pool.removeRecheck()
                if (handler.isTimeoutPending) {
                    handler.isFinished = true
                }
            }
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Pauses the flow when the fragment detaches, the counterpart of the onResume call made on
        // attach.
        handler.onPause()
        super.onDetach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored here.
        if (requestCode == 10010) {
            if (handler.isRequesting) {
                // With a pending timeout, both flags are cleared before monitoring; with only
                // isFinished set, monitoring restarts and the flags are left as they are.
                if (handler.isTimeoutPending && handler.isFinished) {
                    handler.isFinished = false
                    handler.isTimeoutPending = false
                    monitor()
                } else if (handler.isFinished) {
                    monitor()
                }
            }
        }
    }

    private fun monitor() {
        handler.checkRationale()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Raw permission results go to the flow after the framework's own handling.
        handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
