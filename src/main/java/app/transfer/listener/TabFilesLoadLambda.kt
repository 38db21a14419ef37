/*
 * Receives loaded transfer records for one tab, keeps those whose file still exists on disk, turns
 * them into beans tagged with the tab index and drops repeated paths, then hands them with the
 * current selection to the adapter and updates the loading and empty views.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.ui.adapter.TabHistoryAdapter
import com.obdator.share.ui.fragment.TransferTabFilesFragment
import java.io.File

class TabFilesLoadLambda(
    private val fragment: TransferTabFilesFragment,
    private val tabIndex: Int,
    private val updateTime: Long,
    private val adapter: TabHistoryAdapter
) : (List<QuickTransferFileEntity>) -> Unit {

    override fun invoke(files: List<QuickTransferFileEntity>) {
        // A null context means the fragment is not attached, so late results are dropped.
        if (fragment.context == null) return
        val existingFiles = files.filter { File(it.transferFilePath).exists() }
        val beans = existingFiles.map { entity ->
            QuickTransferFileBean.fromEntity(entity).apply { belongTab = tabIndex }
        }.distinctBy { it.transferFilePath }
        TransferTabFilesFragment.reportLoadTime(beans.size, updateTime, fragment)
        val selectedFiles = arrayListOf<ChooseFile>()
        val value = fragment.viewModel.selectedFiles.value ?: linkedMapOf()
        if (!value.isEmpty()) {
            for (entry in value.entries) {
                selectedFiles.addAll(entry.value)
            }
        }
        adapter.submitData(beans, selectedFiles)
        fragment.binding?.loadingView?.hide()
        // The group view is shown only when no beans remain after filtering.
        fragment.binding?.group?.visibility = if (beans.isEmpty()) View.VISIBLE else View.GONE
    }
}
