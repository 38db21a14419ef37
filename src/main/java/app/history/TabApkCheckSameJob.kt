/*
 * Gives every items2 entry in a TabApkAdapter that has dataType 1 and the target's file path the
 * selected value markValue, and refreshes only the rows that change.
 */
package app.history

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.adapter.TabApkAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.SelectableItem

class TabApkCheckSameJob(
    private val adapter: TabApkAdapter,
    private val target: SelectableItem<ChooseFile>,
    private val markValue: Boolean
) {
    suspend fun checkUpdateAnotherSame() {
        adapter.items2.forEachIndexed { index, i ->
            if (i.value.dataType == 1) {
                if (i.value.filePath == target.value.filePath && i.selected != markValue) {
                    i.selected = markValue
                    // Each changed row is notified on its own on the main thread, while the loop
                    // runs in the caller's context.
                    withContext(Dispatchers.Main) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
