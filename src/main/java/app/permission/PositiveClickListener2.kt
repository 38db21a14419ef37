/*
 * Dialog button listener that forwards any click to the responder's onRetry for its chain.
 */
package app.permission

import android.content.DialogInterface

class PositiveClickListener2(
    val responder: PermissionResponder,
    val chain: PermissionChain
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        responder.onRetry(chain)
    }
}
