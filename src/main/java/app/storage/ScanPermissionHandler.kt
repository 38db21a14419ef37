/*
 * Shows the rationale dialog for a permission chain, picking its texts by which permissions the
 * chain holds, as ActivityPermissionHandler does for the permanently denied case but reading
 * rationaleArgs. Storage permissions use AsyncFileHelpers.createStorageDialogArguments. A camera
 * request flagged with scanCode is retried at once, with no dialog, and other camera requests and
 * all remaining chains get their own text sets. The positive button retries through
 * DialogConfirmClickListener, and the negative one cancels through ButtonClickListener mode 1.
 * Both dismiss the dialog afterwards.
 */
package app.storage

import android.app.Activity
import app.permission.Arguments
import app.permission.PermissionChain
import app.permission.PermissionResponder
import helper.ToastHelper
import app.ui.dialog.ConfirmDialog
import device.permission.AsyncFileHelpers
import java.util.Locale

internal class ScanPermissionHandler(private val config: AsyncFileHelpers) :
    (Activity, PermissionResponder, PermissionChain) -> Unit {

    override fun invoke(activity: Activity, responder: PermissionResponder, chain: PermissionChain) {
        val list = chain.permissions
        val containsWrite = list.contains("android.permission.WRITE_EXTERNAL_STORAGE")
        val result: Arguments
        if (containsWrite || list.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            result = AsyncFileHelpers.createStorageDialogArguments(config)
        } else if (list.contains("android.permission.CAMERA")) {
            val extras = chain.rationaleArgs?.extras
            // A missing rationaleArgs, extras bundle or scanCode key all read as false, which
            // leads to the camera dialog.
            val scanCode = extras?.getBoolean("scanCode", false) ?: false
            if (scanCode) {
                // Scanning proceeds without showing the rationale dialog
                ToastHelper.getString(2131755228)
                ToastHelper.getString(2131755225).uppercase(Locale.ROOT)
                ToastHelper.getString(2131755361)
                responder.onRetry(chain)
                // Returning here skips building and showing the dialog below.
                return
            }
            val dialogArguments = Arguments()
            dialogArguments.title = ToastHelper.getString(2131755228)
            dialogArguments.positive = ToastHelper.getString(2131755312)
            dialogArguments.negative = ToastHelper.getString(2131755069)
            dialogArguments.description = ToastHelper.getString(2131755067)
            dialogArguments.theme = 0
            result = dialogArguments
        } else {
            val dialogArguments2 = Arguments()
            dialogArguments2.title = ToastHelper.getString(2131755382)
            dialogArguments2.positive = ToastHelper.getString(2131755196)
            dialogArguments2.negative = ToastHelper.getString(2131755195)
            dialogArguments2.description = ToastHelper.getString(2131755344)
            dialogArguments2.theme = 0
            result = dialogArguments2
        }

        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.title = result.title
        confirmDialog.description = result.description
        confirmDialog.negativeText = result.negative
        confirmDialog.positiveText = result.positive
        confirmDialog.onPositiveClick = DialogConfirmClickListener(responder, chain, confirmDialog)
        confirmDialog.onNegativeClick = ButtonClickListener(responder, 1, chain, confirmDialog)
        confirmDialog.show()
    }
}
