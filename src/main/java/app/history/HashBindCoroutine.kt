/*
 * Computes a display string for a transfer bean's file with AsyncFileHelpers.durationText and
 * stores it in DurationCache under the file path. It then sets that string on the row's first text
 * view on the main dispatcher.
 */
package app.history

import app.storage.DurationCache
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemHistoryLinearBinding
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HashBindCoroutine(
    private val bean: QuickTransferFileBean,
    private val binding: TransferItemHistoryLinearBinding
) {
    suspend operator fun invoke() {
        val filePath = bean.transferFilePath
        val s: String = AsyncFileHelpers.durationText(AsyncFileHelpers.getFile(filePath))
        DurationCache.putDuration(bean.transferFilePath, s)

        withContext(Dispatchers.Main) {
            binding.textFirst.setText(s)
        }
    }
}
