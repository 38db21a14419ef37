/*
 * Shows the confirm dialog for a permission chain whose permissions were permanently denied,
 * picking its texts by which permissions the chain holds. Storage permissions take their arguments
 * from AsyncFileHelpers.createStorageDialogArguments. Camera picks one of two text sets by the
 * scanCode extra, and any other chain gets a generic set. The positive button retries the chain
 * through ButtonClickListener mode 0. The negative button goes to ConnectedClickListener with mode
 * 1. Both listeners get the same dialog, so each can dismiss it.
 */
package app.storage

import android.app.Activity
import app.history.ConnectedClickListener
import app.permission.Arguments
import app.permission.PermissionChain
import app.permission.PermissionResponder
import helper.ToastHelper
import app.ui.dialog.ConfirmDialog
import device.permission.AsyncFileHelpers

internal class ActivityPermissionHandler(private val config: AsyncFileHelpers) :
    (Activity, PermissionResponder, PermissionChain) -> Unit {

    override fun invoke(activity: Activity, responder: PermissionResponder, chain: PermissionChain) {
        val permissions = chain.permissions
        val containsWrite = permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
        val result: Arguments
        // The storage test comes first, so a chain that holds both a storage permission and CAMERA
        // gets the storage dialog.
        if (containsWrite || permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            result = AsyncFileHelpers.createStorageDialogArguments(config)
        } else if (permissions.contains("android.permission.CAMERA")) {
            val extras = chain.permanentlyDeniedArgs?.extras
            // This reads as false when there are no permanently-denied args, no extras or no
            // scanCode key, and then the second camera text set is used.
            val scanCode = extras?.getBoolean("scanCode", false) ?: false
            if (scanCode) {
                val dialogArguments = Arguments()
                dialogArguments.title = ToastHelper.getString(2131755228)
                dialogArguments.positive = ToastHelper.getString(2131755225)
                dialogArguments.negative = ToastHelper.getString(2131755069)
                dialogArguments.description = ToastHelper.getString(2131755362)
                dialogArguments.theme = 0
                result = dialogArguments
            } else {
                val dialogArguments2 = Arguments()
                dialogArguments2.title = ToastHelper.getString(2131755228)
                dialogArguments2.positive = ToastHelper.getString(2131755312)
                dialogArguments2.negative = ToastHelper.getString(2131755069)
                dialogArguments2.description = ToastHelper.getString(2131755068)
                dialogArguments2.theme = 0
                result = dialogArguments2
            }
        } else {
            val dialogArguments3 = Arguments()
            dialogArguments3.title = ToastHelper.getString(2131755383)
            dialogArguments3.positive = ToastHelper.getString(2131755196)
            dialogArguments3.negative = ToastHelper.getString(2131755195)
            dialogArguments3.description = ToastHelper.getString(2131755345)
            dialogArguments3.theme = 0
            result = dialogArguments3
        }

        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.title = result.title
        confirmDialog.description = result.description
        confirmDialog.negativeText = result.negative
        confirmDialog.positiveText = result.positive
        // Mode 0 makes the listener call onRetry on the responder with this chain, and then
        // dismiss the dialog.
        confirmDialog.onPositiveClick = ButtonClickListener(responder, 0, chain, confirmDialog)
        confirmDialog.onNegativeClick = ConnectedClickListener(responder, 1, chain, confirmDialog)
        confirmDialog.show()
    }
}
