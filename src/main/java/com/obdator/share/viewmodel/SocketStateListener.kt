/*
 * Forwards the connector's callbacks into the view model's LiveData: error states go to
 * connectionState, peer name lists to peerNames, and the host address to connectedDevice.
 */
package com.obdator.share.viewmodel

import app.hotspot.WifiDirectConnector

class SocketStateListener(private val viewModel: TransferViewModel) : WifiDirectConnector() {
    override fun onError(state: Int) {
        viewModel.connectionState.value = state
    }

    override fun onPeersUpdated(peers: ArrayList<String>) {
        viewModel.peerNames.value = peers
    }

    override fun onHostAddress(address: String?) {
        viewModel.connectedDevice.value = address
    }

}
