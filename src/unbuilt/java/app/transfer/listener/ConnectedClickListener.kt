package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment
import kotlinx.coroutines.Dispatchers

/** Send-button listener: fire the file sender on IO. */
class ConnectedClickListener(private val fragment: TransferConnectedFragment) : (Boolean) -> Unit {
    override fun invoke(isClick: Boolean) {
        if (isClick) {
            // Keeps the job in the fragment so it can be followed or cancelled later.
            fragment.sendJob = fragment.launch(Dispatchers.IO, { observeChosenFiles(fragment) })
        }
    }
}
