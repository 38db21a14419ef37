package app.transfer

import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.viewmodel.TransferViewModel
import app.share.socket.MessageSocketClient
import java.net.URI

class TransferSocketClient(uri: URI, val viewModel: TransferViewModel, isServer: Boolean, val position: Int, userName: String, userHead: Int) : MessageSocketClient(uri, userName, userHead, viewModel, isServer) {
    /**
     * Forwards the count change to the view model from any thread by using postValue.
     */
    override fun onUserCountChanged(content: ContentSocketCountChange) {
        viewModel.socketCountChange.postValue(content)
    }

    /**
     * Called when the kept-alive connection is found closed: clears the count and port and marks
     * the connection as lost.
     */
    override fun onConnectionLost() {
        viewModel.socketCountChange.postValue(null)
        viewModel.connectionCount.postValue(null)
        viewModel.remoteStatus.postValue(true)
    }

    /**
     * Once connected, posts the server port (position) and marks the connection as up.
     */
    override fun onOpened() {
        viewModel.connectionCount.postValue(position)
        viewModel.remoteStatus.postValue(false)
    }
}
