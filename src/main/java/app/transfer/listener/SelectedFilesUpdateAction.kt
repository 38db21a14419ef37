/*
 * Writes a prepared summary into the selected panel's title, replaces the selected adapter's items
 * with the given files, then redraws the whole list.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import com.obdator.share.ui.fragment.TransferChooseFileFragment

/**
 * 功能：更新已选文件面板的标题与列表
 */
class SelectedFilesUpdateAction(
    private val fragment: TransferChooseFileFragment,
    private val summary: String,
    private val selectedFiles: List<ChooseFile>
) {
    operator fun invoke() {
        fragment.binding?.selectedPanel?.titleText?.text = summary
        fragment.selectedAdapter?.apply {
            items.clear()
            items.addAll(selectedFiles)
            notifyDataSetChanged()
        }
    }

}
