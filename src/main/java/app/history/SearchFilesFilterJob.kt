/*
 * Rebuilds a SearchFilesAdapter's items and files from a new file list, keeping each listed file's
 * earlier selectable and selected state and marking files in checkedItems as selected.
 */
package app.history

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.adapter.SearchFilesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.SelectableItem

class SearchFilesFilterJob(
    private val adapter: SearchFilesAdapter,
    private val items: List<ChooseFile>,
    private val checkedItems: List<ChooseFile>
) {
    suspend fun filterData() {
        val newSelected = items.map {
            val d = SelectableItem<ChooseFile>(it, false)
            // Carry over the state of an item that was already listed
            if (adapter.files.contains(d)) {
                val i = adapter.files.indexOf(d)
                // indexOf gives -1 when nothing matches, and this range check guards against that.
                if (i in adapter.files.indices) {
                    d.selectable = adapter.files[i].selectable
                    d.selected = adapter.files[i].selected
                }
            }

            // Mark files that are already checked in the same tab
            checkedItems.forEach { file ->
                if (file.filePath == it.filePath && file.belongTab == it.belongTab) {
                    // This only ever sets true, so a file in checkedItems with the same path and
                    // tab ends up selected even if the adapter had it unchecked.
                    d.selected = true
                }
            }
            d
        }

        withContext(Dispatchers.Main) {
            adapter.items.clear()
            adapter.files.clear()
            adapter.notifyDataSetChanged()

            adapter.items.addAll(items)
            adapter.files.addAll(newSelected)
            adapter.notifyDataSetChanged()
        }
    }
}
