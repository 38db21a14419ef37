package app.permission

import android.app.FragmentManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import v3.arch.permissions.PermissionResult
import androidx.fragment.app.FragmentManager as SupportFragmentManager

/**
 * Main-thread handler of the session pool.
 */
internal class ResultHandler(private val registry: PermissionRegistry2, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // attachWhat and timeoutWhat are properties, so they are matched by value; any other what
        // falls to the Runnable branch.
        when (msg.what) {
            // The holder fragment is attached by now, so findFragmentByTag finds it.
            registry.attachWhat -> when (val manager = msg.obj) {
                is SupportFragmentManager -> registry.supportHolders.remove(manager)
                is FragmentManager -> registry.frameworkHolders.remove(manager)
            }
            // The holder activity did not start in time: the session ends with ERROR.
            registry.timeoutWhat -> {
                val session = msg.obj as PermissionSession
                // remove is true only while the session is still pending, so this path dispatches
                // ERROR at most once per session.
                if (registry.pendingSessions.remove(session)) {
                    registry.dispatchResult(session.chain, PermissionResult.ERROR)
                }
            }
            // The flows' timeout and delayed dispatch carry their task.
            else -> (msg.obj as? Runnable)?.run()
        }
    }
}
