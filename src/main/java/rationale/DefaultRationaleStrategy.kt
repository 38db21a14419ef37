package rationale

import app.permission.PermissionChain
import app.permission.RationaleStrategy

/**
 * A rationale is offered on the chain's first maxRationaleCount attempts.
 */
object DefaultRationaleStrategy : RationaleStrategy {
    /**
     * With maxRationaleCount 2, attempt counts 0 and 1 qualify and 2 does not. rationaleCount is
     * not read.
     */
    override fun shouldRequest(chain: PermissionChain, attemptCount: Int, rationaleCount: Int): Boolean =
        attemptCount < chain.maxRationaleCount
}
