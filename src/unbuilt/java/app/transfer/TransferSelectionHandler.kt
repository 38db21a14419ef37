package app.transfer

import com.obdator.share.viewmodel.TransferViewModel
import app.share.socket.UserTrackingSocket

class TransferSelectionHandler(val viewModel: TransferViewModel, val path: String) : UserTrackingSocket() {
    override fun onStarted(position: Int) {
        // The pending text is reset before the item at this position is selected.
        viewModel.pendingText = ""
        viewModel.selectItem(position, path, false)
    }
}
