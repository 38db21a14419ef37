/*
 * A dialog click listener that calls the responder's onRetry with its chain, whichever button was
 * pressed.
 */
package app.permission

import android.content.DialogInterface

internal class PositiveClickListener(
    private val responder: PermissionResponder,
    private val chain: PermissionChain
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        responder.onRetry(chain)
    }
}
