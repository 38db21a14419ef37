package app.permission

import device.permission.PermissionChecker

/**
 * Process-wide singletons shared by every permission request.
 */
object SessionPool {
    val registry = PermissionRegistry()
    val cache = PermissionChecker()
    val pool = SessionQueue<PermissionSession?>()
    fun acquireChain(): PermissionChain? {
        // Removes the head session; returns null when the queue is empty or the session has no
        // chain.
        val session = pool.queue().poll()
        return session?.chain
    }

}
