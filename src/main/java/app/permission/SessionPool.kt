package app.permission

import device.permission.PermissionChecker

/**
 * Process-wide singletons shared by every permission request.
 */
object SessionPool {
    val registry = PermissionRegistry()
    val cache = PermissionChecker()
    val pool = PermissionRegistry2()
    fun acquireChain(): PermissionChain? {
        // Removes the head session; returns null when the queue is empty.
        val session = pool.pendingSessions.poll()
        return session?.chain
    }

}
