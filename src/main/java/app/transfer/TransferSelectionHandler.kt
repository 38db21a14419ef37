package app.transfer

import com.obdator.share.viewmodel.TransferViewModel
import app.share.socket.UserTrackingSocket

class TransferSelectionHandler(val viewModel: TransferViewModel, val path: String) : UserTrackingSocket() {
    override fun onStarted(position: Int) {
        // Once the server listens on this port, this device connects to it as a client.
        viewModel.lastIp = ""
        viewModel.connect(position, path, false)
    }
}
