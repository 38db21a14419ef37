/*
 * Turns a Boolean confirmation callback into a coroutine launched from the history fragment,
 * passing the captured files and disk-delete flag to confirmDeleteCoroutine.
 */
package app.transfer.listener

import androidx.fragment.app.FragmentActivity
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.ui.fragment.TransferHistoryFragment

class ConfirmDeleteLambda(
    private val fragment: TransferHistoryFragment,
    private val files: List<QuickTransferFileBean>,
    private val deleteFromDisk: Boolean,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        fragment.launch {
            confirmDeleteCoroutine(confirmed, files, deleteFromDisk, fragment, activity)
        }
    }
}
