/*
 * Receives a loaded file list for one tab, reports its load time, stores the files as that tab's
 * pending set and hands the list to the fragment.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferTabFilesFragment

class FileListUpdater(val fragment: TransferTabFilesFragment,val timestamp :Long) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value as MutableList<ChooseFile>
        // One less than the list size, floored at 0: four rows give 3, and an empty list gives 0.
        var tabCount = if (value.size > 0) value.size - 1 else 0

        TransferTabFilesFragment.reportLoadTime(tabCount,timestamp,fragment)
        // An empty result leaves the tab's previous pending set in place.
        if (value.isNotEmpty()) {
            var currentSharedMap = fragment.viewModel.pendingFiles
            var tabSharedHashSet = currentSharedMap[fragment.fileType]
            if (tabSharedHashSet == null) {
                tabSharedHashSet = LinkedHashSet()
            }
            tabSharedHashSet.clear()
            tabSharedHashSet.addAll(value)
            currentSharedMap[fragment.fileType] = tabSharedHashSet
        }
        fragment.updateData(value)
    }
}
