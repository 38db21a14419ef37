/*
 * Totals the view model's selected files across every group and formats the count and size into a
 * summary. It then hands the summary and the flattened file list to SelectedFilesUpdateAction on
 * the main thread.
 */
package app.transfer.listener

import android.text.format.Formatter
import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * 功能：根据ViewModel中的已选文件更新底部数据，主要用作底部View的数据更新
 */
class UpdateBottomDataAction(
    private val fragment: TransferChooseFileFragment
) {
    suspend operator fun invoke() {
        val data = fragment.viewModel.selectedFiles.value ?: mutableMapOf()
        var total = 0
        var totalSize = 0L
        val selectedFiles = ArrayList<ChooseFile>()
        // A failure mid-loop is only printed. The totals and list keep whatever was counted so
        // far.
        runCatching {
            for (e in data.entries) {
                total += e.value.size
                for (file in e.value) {
                    totalSize += file.fileSize
                }
                selectedFiles.addAll(e.value)
            }
        }.exceptionOrNull()?.printStackTrace()
        // The size is formatted for the locale and then uppercased, so a unit like kB shows as KB.
        val totalSizeStr = Formatter.formatFileSize(
            fragment.requireActivity(),
            totalSize
        ).uppercase(Locale.getDefault())
        // 已选数量与总大小摘要
        val summary = fragment.resources.getString(2131755387, total, totalSizeStr)
        withContext(Dispatchers.Main) {
            SelectedFilesUpdateAction(fragment, summary, selectedFiles).invoke()
        }
    }
}
