/*
 * Handles a connection result: a non-null Int clears pending main-handler work, tells the view
 * model it connected, then navigates based on sourcePage.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferJoinFragment

/**
 * 功能：《加入传输页》连接结果回调，执行页面切换
 */
class JoinFragmentNavigator(
    private val fragment: TransferJoinFragment<*>
) : (Any?) -> Unit {

    override fun invoke(result: Any?): Unit {
        result as Int? ?: return Unit
        with(fragment) {
            // A null token removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null)
            viewModel.onConnected()
            // 页面切换
            if (sourcePage == "TransferChooseFileFragment") {
                val next = TransferConnectedFragment.newInstance("fromSend", connectType)
                navigator?.onTransferFinished(next)
            } else {
                navigator?.replaceFragment(this)
            }
        }
        return Unit

    }

}
