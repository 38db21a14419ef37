/*
 * Applies a selection toggle on a list row: the row must be a SelectableItem wrapping a ChooseFile
 * or the casts throw, and its selected state goes to the view model under the file's tab, then to
 * each tab fragment if there are any.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import transfer.model.SelectableItem

class ChooseFileSelectAction(private val fragment: TransferChooseFileFragment) : (Int, List<*>) -> Unit {
    override fun invoke(position: Int, list: List<*>) {
        val selectableItem = list[position] as SelectableItem<*>
        val chooseFile = selectableItem.value as ChooseFile
        fragment.viewModel.updateSelection(chooseFile.belongTab, selectableItem.selected, chooseFile)
        fragment.tabFragments?.forEach {
            it.updateSelection(chooseFile, selectableItem.selected)
        }
    }
}
