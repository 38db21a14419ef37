/*
 * Handles a connection-state value: true refreshes the hint and resets the transfer state with
 * true, while false or null does nothing.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment

class ConnectedStateListener(private val fragment: TransferConnectedFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Boolean?)?.let {
            if (it) {
                fragment.updateHintView()
                fragment.resetTransferState(true)
            }
        }
    }
}
