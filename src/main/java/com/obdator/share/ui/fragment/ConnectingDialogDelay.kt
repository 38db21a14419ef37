/*
 * Waits one second, then disconnects the view model's socket listener and reports a connection
 * timeout to the fragment.
 */
package com.obdator.share.ui.fragment

import androidx.viewbinding.ViewBinding
import device.permission.AsyncFileHelpers

/**
 * 在连接对话框中延迟处理。
 */
internal class ConnectingDialogDelay(
    private val fragment: TransferJoinFragment<ViewBinding>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        AsyncFileHelpers.delay(1000L)
        fragment.viewModel.socketListener.disconnect()
        fragment.onConnectTimeout()
    }
}
