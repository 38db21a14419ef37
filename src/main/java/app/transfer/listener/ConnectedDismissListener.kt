/*
 * Stops the view model's Wi-Fi listener each time the dialog this listener is attached to is
 * dismissed.
 */
package app.transfer.listener

import android.content.DialogInterface
import com.obdator.share.ui.fragment.TransferConnectedFragment

class ConnectedDismissListener(private val fragment: TransferConnectedFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.viewModel.wifiListener.stopListening()
    }
}
