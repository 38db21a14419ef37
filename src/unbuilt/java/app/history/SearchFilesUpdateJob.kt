package app.history

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.adapter.SearchFilesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.SelectableItem

/**
 * Rebuilds the adapter's file list and selection state from a new file list, keeping the selection
 * of files that were already shown.
 */
class SearchFilesUpdateJob(
    private val items: List<ChooseFile>,
    private val adapter: SearchFilesAdapter
) {
    suspend fun updateData() {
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
            d
        }

        // Both adapter lists are replaced together on the main thread, so files and selectedItems
        // always stay the same length.
        withContext(Dispatchers.Main) {
            adapter.files.clear()
            adapter.files.addAll(items)
            adapter.selectedItems.clear()
            adapter.selectedItems.addAll(newSelected)
            adapter.notifyDataSetChanged()
        }
    }
}
