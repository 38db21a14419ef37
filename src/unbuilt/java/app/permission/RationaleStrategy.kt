package app.permission

/**
 * Decides per chain and index whether a rationale dialog should be shown.
 */
interface RationaleStrategy {
    fun needsRationale(chain: PermissionChain, index: Int, type: Int): Boolean
}
