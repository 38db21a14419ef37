package app.permission

/**
 * Decides per chain and attempt whether a rationale dialog should be shown.
 */
interface RationaleStrategy {
    fun shouldRequest(chain: PermissionChain, attemptCount: Int, rationaleCount: Int): Boolean
}
