/*
 * Receives the peer's address string. If it or the fragment's peerAddress is null or empty, BLE
 * scanning resumes. Otherwise a coroutine on the fragment connects after a delay.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferJoinFragment

/**
 * 功能：接收对方地址回调
 */
class JoinAddressCallback(
    private val fragment: TransferJoinFragment<*>
) : (Any?) -> Unit {

    override fun invoke(result: Any?): Unit {
        val ipAddress = result as String?
        if (ipAddress.isNullOrEmpty() || fragment.peerAddress.isNullOrEmpty()) {
            fragment.viewModel.socketListener.setBleScanning(true)
        } else {
            // 延迟后自动建立连接
            fragment.launch { ConnectAfterDelayAction(fragment, ipAddress!!).invoke() }
        }
        return Unit
    }
}
