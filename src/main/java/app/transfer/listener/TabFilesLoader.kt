/*
 * Turns a tab's loaded file list into the rows shown and stores them as the tab's pending files.
 * For type 7 it adds files collected from the Download folder, removes duplicates, sorts, filters
 * and prepends a header row. Other types pass through unchanged.
 */
package app.transfer.listener

import com.obdator.share.R
import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferTabFilesFragment
import device.permission.AsyncFileHelpers
import kotlin.collections.sortedWith

class TabFilesLoader(val type :Int, val timestamp :Long, val fragment: TransferTabFilesFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        data as MutableList<ChooseFile>
        val files: MutableList<ChooseFile> = ArrayList()
        if (type==7){
            // Cleared first, so only this scan's files are appended to data below.
            fragment.viewModel.apkFiles.clear()
            fragment.viewModel.collectApkFiles(AsyncFileHelpers.getFile("/storage/emulated/0/Download"),type, fragment.fileType)
            data.addAll(fragment.viewModel.apkFiles)

            var s: MutableSet<Any?> = HashSet()
            var list: MutableList<ChooseFile> = ArrayList()
            for (chooseFile in data) {
                // A file is kept only the first time its path and tab pair is seen, so entries
                // already in data win over matching ones from apkFiles.
                if (s.add(chooseFile.filePath to chooseFile.belongTab)) {
                    list.add(chooseFile)
                }
            }
            val list1: MutableList<ChooseFile> = ArrayList()
            val sortedList = list.sortedWith(ChooseFileSortComparator<ChooseFile>())
            for (f in sortedList) {
                val path = f.filePath
                // Zero-size files and files without a path are dropped after sorting, and the sort
                // order is kept.
                if (f.fileSize > 0 && !path.isNullOrEmpty()) {
                    list1.add(f)
                }
            }
            files.addAll(list1)
            if (files.isNotEmpty()) {
                val lastUpdatedFormatTime = fragment.viewModel.createHeaderFile(R.string.last_updated)
                files.add(0, lastUpdatedFormatTime)
            }
        }else{
            files.addAll(data)
        }
        // Rows minus one, floored at 0: a header plus 3 files gives 3.
        var tabCount = if (files.size > 0) files.size - 1 else 0
        TransferTabFilesFragment.reportLoadTime(tabCount,timestamp,fragment)
        // An empty result leaves the tab's previous pending set unchanged.
        if (files.isNotEmpty()) {
            val currentSharedMap = fragment.viewModel.pendingFiles
            var tabSharedHashSet = currentSharedMap[fragment.fileType]
            if (tabSharedHashSet == null) {
                tabSharedHashSet = LinkedHashSet()
            }
            tabSharedHashSet.clear()
            tabSharedHashSet.addAll(files)
            currentSharedMap[fragment.fileType] = tabSharedHashSet
        }
        fragment.updateData(files)
    }
}
