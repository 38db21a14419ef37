/*
 * Bundles one request's strategy, context holder and chain with its granted, denied and finish
 * callbacks. equals, hashCode and toString cover every field, including three optional callbacks.
 */
package app.permission

import v3.arch.permissions.PermissionResult

class PermissionSession(
    val handler: PermissionStrategy,
    val target: ContextHolder,
    val chain: PermissionChain,
    val grantedCall: ((Int, List<String>, Boolean) -> Unit)?,
    val deniedCall: ((Int, List<String>, List<String>) -> Unit)?,
    val finishCall: ((PermissionResult) -> Unit)?) {

    /**
     * These three are fixed at null with no way to set them, so they always compare equal and hash
     * as 0.
     */
    val allowRationaleCall: ((PermissionChain) -> Unit)? = null
    val refuseRationaleCall: ((PermissionChain) -> Unit)? = null
    val block: (() -> Unit)? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PermissionSession) return false

        // Callbacks are compared with ==, so sessions match only when they hold equal callback
        // objects, which for ordinary lambdas means the same instance.
        return handler == other.handler &&
                target == other.target &&
                chain == other.chain &&
                grantedCall == other.grantedCall &&
                deniedCall == other.deniedCall &&
                finishCall == other.finishCall &&
                allowRationaleCall == other.allowRationaleCall &&
                refuseRationaleCall == other.refuseRationaleCall &&
                block == other.block
    }

    override fun hashCode(): Int {
        // handler and chain are non-null, so the ?: 0 fallbacks here never apply.
        var result = handler?.hashCode() ?: 0
        result = 31 * result + target.hashCode()
        // The chain's hash skips its counters, so a session's hash stays stable while the chain's
        // counters change.
        result = 31 * result + (chain?.hashCode() ?: 0)
        result = 31 * result + (grantedCall?.hashCode() ?: 0)
        result = 31 * result + (deniedCall?.hashCode() ?: 0)
        result = 31 * result + (finishCall?.hashCode() ?: 0)
        result = 31 * result + (allowRationaleCall?.hashCode() ?: 0)
        result = 31 * result + (refuseRationaleCall?.hashCode() ?: 0)
        result = 31 * result + (block?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The handler is printed under the label sessionPort.
        return "Session(sessionPort=$handler, target=$target, chain=$chain, grantedCall=$grantedCall, deniedCall=$deniedCall, finishCall=$finishCall, allowRationaleCall=$allowRationaleCall, refuseRationaleCall=$refuseRationaleCall, block=$block)"
    }

}
