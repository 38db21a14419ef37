/*
 * Puts the duration text for the file at the item's transferFilePath into the row's textSecond.
 * The text is stored in DurationCache under that path before the switch to the main thread.
 */
package app.history

import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemTabHistoryBinding
import app.storage.DurationCache
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.SelectableItem

class TabHistoryBindJob(
    private val item: SelectableItem<QuickTransferFileBean>,
    private val binding: TransferItemTabHistoryBinding
) {
    suspend fun bind() {
        val durationText = AsyncFileHelpers.durationText(AsyncFileHelpers.getFile(item.value.transferFilePath))
        DurationCache.putDuration(item.value.transferFilePath, durationText)
        withContext(Dispatchers.Main) {
            binding.textSecond.text = durationText
        }
    }
}
