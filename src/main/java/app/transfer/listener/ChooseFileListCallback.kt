/*
 * Merges a delivered file list into tab 8's set, starting a new insertion-ordered LinkedHashSet if
 * the tab has none, then marks the tab loaded and redraws the list.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferChooseFileFragment

class ChooseFileListCallback(private val fragment: TransferChooseFileFragment) : (List<ChooseFile>) -> Unit {

    override fun invoke(list: List<ChooseFile>) {
        val existingFiles = fragment.selectedFilesByTab[8] ?: LinkedHashSet()
        existingFiles.addAll(list)
        fragment.selectedFilesByTab[8] = existingFiles
        fragment.tabLoaded[8] = true
        TransferChooseFileFragment.refreshList(fragment)
    }
}
