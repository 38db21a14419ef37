/*
 * Handles the positive button of the rationale dialog by retrying the permission chain on the
 * responder and then dismissing the dialog.
 */
package app.storage

import android.view.View
import app.permission.PermissionChain
import app.permission.PermissionResponder
import app.ui.dialog.ConfirmDialog

class DialogConfirmClickListener(
    private val responder: PermissionResponder,
    private val chain: PermissionChain,
    private val dialog: ConfirmDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        responder.onRetry(chain)
        dialog.dismiss()
    }
}
