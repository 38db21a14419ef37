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
            val d = SelectableItem<ChooseFile>(it, false)
            // Carry over the state of an item that was already listed
            if (adapter.files.contains(d)) {
                val i = adapter.files.indexOf(d)
                if (i in adapter.files.indices) {
                    d.selectable = adapter.files[i].selectable
                    d.selected = adapter.files[i].selected
                }
            }
            d
        }

        // Both adapter lists are replaced together on the main thread, so items and files
        // always stay the same length.
        withContext(Dispatchers.Main) {
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.files.clear()
            adapter.files.addAll(newSelected)
            adapter.notifyDataSetChanged()
        }
    }
}
