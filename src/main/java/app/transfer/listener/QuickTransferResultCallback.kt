/*
 * Turns quick-transfer records for one tab into chooser entries, adds them to that tab's set,
 * marks the tab loaded and refreshes the list.
 */
package app.transfer.listener

import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import java.io.File

class QuickTransferResultCallback(
    private val fragment: TransferChooseFileFragment,
    private val tabIdx: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val entities = result as List<QuickTransferFileEntity>
        // A fragment with no context is not attached, so the result is dropped and the tab is not
        // marked loaded.
        if (fragment.context == null) {
            return
        }

        // Records whose file no longer exists are skipped, and a repeated path keeps only its
        // first record.
        val chooseFileResults = entities
            .filter { File(it.transferFilePath).exists() }
            .distinctBy { it.transferFilePath }
            .map { entity ->
                QuickTransferFileBean.fromEntity(entity).toChooseFile().apply {
                    belongTab = tabIdx
                }
            }

        val currentSelected =
            fragment.selectedFilesByTab.getOrDefault(tabIdx, linkedSetOf())
        currentSelected.addAll(chooseFileResults)
        fragment.selectedFilesByTab[tabIdx] = currentSelected
        fragment.tabLoaded[tabIdx] = true
        TransferChooseFileFragment.refreshList(fragment)
    }
}
