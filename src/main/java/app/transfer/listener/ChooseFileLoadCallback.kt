/*
 * Handles a finished load for one file type and tab. Type 7 results are merged with files from the
 * shared Download directory, deduplicated and sorted, while other types pass through unchanged.
 * The files then join the tab's entry in selectedFilesByTab, the tab is marked loaded, and the
 * list is refreshed.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import device.permission.AsyncFileHelpers

/**
 * 功能：普通分类加载完成回调
 */
class ChooseFileLoadCallback(
    private val fileType: Int,
    private val fragment: TransferChooseFileFragment,
    private val tabIdx: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val allFiles = result as MutableList<ChooseFile>
        val filteredFiles: MutableList<ChooseFile> = mutableListOf()
        when (fileType) {
            7 -> {
                // 合并下载目录中的文件，去重后排序
                fragment.viewModel.apkFiles.clear()
                // Type 7 also pulls in files from the shared Download directory through the view
                // model's apkFiles, which is cleared first so earlier results are not merged
                // twice.
                fragment.viewModel.collectApkFiles(
                    AsyncFileHelpers.getFile("/storage/emulated/0/Download"),
                    fileType, tabIdx
                )
                allFiles.addAll(fragment.viewModel.apkFiles)
                // The Download files were appended to the received list after the loader's own
                // files. distinctBy keeps the first entry per path-and-tab pair, so the loader's
                // files win over Download copies. For example, two entries for one path in tab 2
                // become one, but the same path in tabs 2 and 3 both stay.
                filteredFiles.addAll(allFiles.distinctBy {
                    listOf(
                        it.filePath, it.belongTab
                    )
                }.sortedWith(
                    ChooseFileSortComparator2()
                ))
            }

            else -> {
                filteredFiles.addAll(allFiles)
            }
        }
        val file = filteredFiles

        // ============================== 标记该Tab已全量加载完并刷新列表 ==============================
        val currentSelected = fragment.selectedFilesByTab.getOrDefault(
            tabIdx,
            linkedSetOf<ChooseFile>()
        )
        currentSelected.addAll(file)
        // getOrDefault does not store its default, so this write is what keeps a new set for a tab
        // seen for the first time.
        fragment.selectedFilesByTab[tabIdx] = currentSelected
        fragment.tabLoaded[tabIdx] = true

        TransferChooseFileFragment.refreshList(fragment)
    }
}
