package app.history

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.adapter.SearchFilesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.SelectableItem

/**
 * Replaces the adapter contents with a filtered list, keeping earlier selection state and marking
 * as selected any file already checked in the same tab.
 */
class SearchFilesFilterJob(
    private val adapter: SearchFilesAdapter,
    private val items: List<ChooseFile>,
    private val checkedItems: List<ChooseFile>
) {
    suspend fun filterData() {
        val newSelected = items.map {
            val d = SelectableItem(it, false)
            // Carry over the state of an item that was already listed
            if (adapter.selectedItems.contains(d)) {
                val i = adapter.selectedItems.indexOf(d)
                if (i in adapter.selectedItems.indices) {
                    d.selectable = adapter.selectedItems[i].selectable
                    d.selected = adapter.selectedItems[i].selected
                }
            }

            // Mark files that are already checked in the same tab
            checkedItems.forEach { file ->
                if (file.filePath == it.filePath && file.belongTab == it.belongTab) {
                    d.selected = true
                }
            }
            d
        }

        withContext(Dispatchers.Main) {
            adapter.files.clear()
            adapter.selectedItems.clear()
            // The lists are cleared and notified before being refilled, so the view redraws once
            // while empty and once with the new data.
            adapter.notifyDataSetChanged()

            adapter.files.addAll(items)
            adapter.selectedItems.addAll(newSelected)
            adapter.notifyDataSetChanged()
        }
    }
}
