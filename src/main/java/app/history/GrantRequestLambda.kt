/*
 * When invoked on a PermissionRequest2, it replaces the result callback so that any result,
 * whatever its three arguments, calls onGrantClick, and it sets a completion callback that does
 * nothing.
 */
package app.history

import app.permission.PermissionRequest2
import com.obdator.share.ui.adapter.GrantAdapter

/**
 * Sets the callbacks of a grant permission request.
 */
class GrantRequestLambda(
    private val grantAdapter: GrantAdapter
) : (PermissionRequest2) -> Unit {

    override fun invoke(req: PermissionRequest2) {
        req.onResultCallback = { _, _, _ ->
            grantAdapter.onGrantClick()
        }
        req.onCompleteCallback = { }
    }
}
