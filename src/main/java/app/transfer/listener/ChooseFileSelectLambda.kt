/*
 * Removes one file from the selection by its index in the given list: it marks the file unselected
 * in the view model, refreshes sheet data on IO, clears it from search results while the search
 * panel is visible, collapses the sheet when the selection map read afterwards holds no files, and
 * tells every tab fragment to unselect it.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.TransferFragmentChooseFileBinding
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import kotlinx.coroutines.Dispatchers

class ChooseFileSelectLambda(private val binding: TransferFragmentChooseFileBinding, private val fragment: TransferChooseFileFragment) :
    (Int, List<ChooseFile>) -> Unit {

    override fun invoke(index: Int, chooseFiles: List<ChooseFile>) {
        // The index must lie within chooseFiles, otherwise this throws IndexOutOfBoundsException.
        val chooseFile = chooseFiles[index]
        fragment.viewModel.updateSelection(chooseFile.belongTab, false, chooseFile)
        fragment.launchCoroutine(Dispatchers.IO, UpdateBottomDataAction(fragment))
        if (binding.searchPanel.root.visibility == View.VISIBLE) {
            fragment.searchAdapter?.clearSelection(chooseFile)
        }
        val allSelectedFiles = ArrayList<ChooseFile>()
        val value = fragment.viewModel.selectedFiles.value
        // A null map counts as empty, so the sheet collapses.
        val seleted = value ?: linkedMapOf()
        for (entry in seleted.entries) {
            allSelectedFiles.addAll(entry.value)
        }

        if (allSelectedFiles.isEmpty()) {
            fragment.collapseSheet()
        }

        fragment.tabFragments?.forEach { tab ->
            tab.updateSelection(chooseFile, false)
        }
    }

}
