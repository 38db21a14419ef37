/*
 * Once the count change lists two or more users, stops the Wi-Fi listener, marks the view model
 * connected and navigates to a TransferConnectedFragment built with "fromReceive". Null or a
 * single user does nothing.
 */
package app.transfer.listener

import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferQrFragment

/** Moves on to the connected screen once more than one user has joined. */
class QrSocketCountListener(private val fragment: TransferQrFragment) : (ContentSocketCountChange?) -> Unit {
    override fun invoke(table: ContentSocketCountChange?) {
        if (table != null && table.userList.size > 1) {
            fragment.viewModel.wifiListener.stopListening()
            fragment.viewModel.onConnected()
            fragment.navigator?.onTransferFinished(TransferConnectedFragment.newInstance("fromReceive", null))
        }
    }
}
