/*
 * Picks a permission strategy for a request and drives the rationale step. The strategy list is
 * built once, on first use, from the session registry's handlers: they are sorted by descending
 * request code and copied into a read-only list, and the registry's list is then emptied.
 * findMatchingPort walks that list and returns the first strategy that accepts the request,
 * falling back to defaultPort. The companion helpers check each permission against a chosen
 * strategy and hand a chain to the configured rationale panel after counting the attempt.
 */
package device.permission

import android.app.Activity
import android.content.Context
import app.permission.DefaultPermissionRequest
import app.permission.PermissionChain
import app.permission.PermissionResponder
import app.permission.PermissionStrategy
import app.permission.SessionPool
import java.util.ArrayList
import java.util.Collections

class PermissionChecker {
    @JvmField
    val defaultPort = DefaultPermissionRequest()

    /**
     * Held as a Lazy object, so the loader runs only on the first read of ports; handlers added to
     * the registry after that are not seen.
     */
    val lazyPorts = lazy(PortListLoader)
    internal val ports: List<PermissionStrategy> by lazyPorts

    fun findMatchingPort(requestCode: Int, context: Context, permissions: Array<String>): PermissionStrategy {
        for (strategy: PermissionStrategy in ports) {
            if (strategy.isGranted(requestCode, context, permissions)) {
                return strategy
            }
        }
        return defaultPort
    }

    private object PortListLoader : () -> List<PermissionStrategy> {
        override fun invoke(): List<PermissionStrategy> {
            val ports = SessionPool.registry.handlers
            if (ports.size > 1) {
                ports.sortWith(PortComparator<PermissionStrategy>())
            }
            // The copy must come before clear, or the returned list would be emptied along with
            // the registry's list.
            val immutable = Collections.unmodifiableList(ArrayList(ports))
            ports.clear()
            return immutable
        }
    }

    companion object {
        @JvmStatic
        fun isAnyPermissionDenied(
            context: Context,
            matchPort: PermissionStrategy,
            permissions: Array<String>,
            requestCode: Int
        ): Boolean {
            // An empty permissions array returns false.
            for (permission in permissions) {
                if (!matchPort.hasPermission(context, requestCode, permission)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun dispatchRequest(
            activity: Activity,
            responder: PermissionResponder,
            chain: PermissionChain
        ) {
            // Incremented before the panel is invoked, so the chain's count already includes this
            // attempt when the panel receives it.
            chain.attemptCount += 1
            val dialogs = SessionPool.registry.helper
            val panel = (dialogs.rationalePanel ?: dialogs.defaultRationalPanel)
            panel.invoke(activity, responder, chain)
        }
    }
}
