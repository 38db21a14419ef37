/*
 * Called with true, launches observeChosenFiles for the fragment on the IO dispatcher through the
 * fragment's launch; called with false, does nothing.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment
import kotlinx.coroutines.Dispatchers

/** Send-button listener: fire the file sender on IO. */
class ConnectedClickListener(private val fragment: TransferConnectedFragment) : (Boolean) -> Unit {
    override fun invoke(isClick: Boolean) {
        if (isClick) {
            fragment.launch(Dispatchers.IO) { observeChosenFiles(fragment) }
        }
    }
}
