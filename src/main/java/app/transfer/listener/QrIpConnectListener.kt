/*
 * Turns an IP string event into a view-model action: a non-empty address connects to that IP,
 * while null or an empty string disconnects.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferQrFragment

class QrIpConnectListener(private val fragment: TransferQrFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val ip = p1 as String?
        if (!ip.isNullOrEmpty()) {
            fragment.viewModel.connectToIP(ip = ip)
        } else {
            fragment.viewModel.disconnect()
        }
    }
}
