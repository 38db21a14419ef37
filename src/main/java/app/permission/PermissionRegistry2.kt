/*
 * Shared bookkeeping for permission requests: a queue of pending sessions, a map from chain to
 * live session, per-manager caches of headless holder fragments, and a handler on the main looper.
 * Requests register here before showing any UI, and a result is delivered by removing its chain's
 * entry.
 */
package app.permission

import android.app.FragmentManager
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import v3.arch.permissions.PermissionResult
import v3.arch.permissions.SupportHoldFragment
import java.util.ArrayDeque
import java.util.HashMap
import java.util.Queue
import androidx.fragment.app.FragmentManager as SupportFragmentManager

class PermissionRegistry2 internal constructor() {
    val pendingSessions: Queue<PermissionSession> by lazy {
        ArrayDeque<PermissionSession>()
    }
    val activeRequests: ArrayMap<PermissionChain, PermissionSession> = ArrayMap()
    val frameworkHolders: HashMap<FragmentManager, PermissionFragment> by lazy {
        HashMap()
    }
    val supportHolders: HashMap<SupportFragmentManager, SupportHoldFragment> by lazy {
        HashMap()
    }

    val frameworkTag: String = "FrameworkHoldFragment"
    val supportTag: String = "SupportHoldFragment"

    /**
     * Message codes for uiHandler; the request path posts timeoutWhat with a session as its object
     * and attachWhat with a fragment manager.
     */
    val timeoutWhat: Int = 2
    val cancelWhat: Int = 3
    val retryWhat: Int = 4
    val attachWhat: Int = 1

    val uiHandler: Handler by lazy {
        ResultHandler(this, Looper.getMainLooper())
    }

    /** Drops the pending settings timeout while the user is away from the app. */
    fun removeRecheck() {
        uiHandler.removeMessages(cancelWhat)
    }

    fun dispatchResult(chain: PermissionChain, result: PermissionResult) {
        // Removing before invoking means a chain's callback runs at most once; an unknown or
        // already handled chain does nothing.
        activeRequests.remove(chain)?.finishCall?.invoke(result)
    }
}
