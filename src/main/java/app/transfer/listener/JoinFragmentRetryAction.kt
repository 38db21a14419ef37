package app.transfer.listener

import androidx.viewbinding.ViewBinding
import helper.ToastHelper
import com.obdator.share.ui.fragment.TransferJoinFragment

/** Handles a connection error code: stops pending callbacks, shows the failure toast and reports the error. */
class JoinFragmentRetryAction(private val fragment: TransferJoinFragment<*>) : (Int?) -> Unit {
    override fun invoke(errorCode: Int?) {
        if (errorCode != null) {
            // Cancels every pending callback on the handler so that no delayed step runs after the
            // failure is handled.
            fragment.mainHandler.removeCallbacksAndMessages(null)
            fragment.dismissWaitDialog()
            ToastHelper.show(2131755393)
            fragment.onConnectTimeout()
            TransferJoinFragment.reportConnectError(fragment, errorCode)
        }
    }
}
