/*
 * Waits 2000 ms, then stops BLE scanning, dismisses the wait dialog, and connects to the given
 * address, passing peerAddress parsed as an Int and true.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferJoinFragment
import kotlinx.coroutines.delay

/**
 * 功能：延时后连接对方设备
 */
class ConnectAfterDelayAction(
    private val fragment: TransferJoinFragment<*>,
    private val ipAddress: String
) {
    /**延时连接设备 */
    suspend operator fun invoke() {
        delay(2000)
        fragment.viewModel.socketListener.setBleScanning(false)
        fragment.dismissWaitDialog()
        fragment.viewModel.connect(Integer.parseInt(fragment.peerAddress!!), ipAddress, true)
    }

}
