/*
 * Handles two buttons of the file-choosing screen: action 0 goes back, and any other action
 * collapses the sheet and drops every selected file.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import kotlinx.coroutines.Dispatchers

class ChooseFileClickListener(val fragment: TransferChooseFileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action){
            0 ->{
                fragment.navigator?.onBackPressed()
            }
            else ->{
                fragment.collapseSheet()

                // With nothing selected yet, a new empty map is used, so observers still receive
                // an empty selection.
                var currentHashMap = fragment.viewModel.selectedFiles.value
                if (currentHashMap == null) {
                    currentHashMap = LinkedHashMap()
                }
                // Each bean is unselected in the search adapter before the map is cleared, because
                // after clearing the beans can no longer be reached.
                for ((_, value) in currentHashMap) {
                    for (bean in value) {
                        fragment.searchAdapter?.clearSelection(bean)
                    }
                }
                currentHashMap.clear()
                fragment.viewModel.selectedFiles.value = currentHashMap
                fragment.launchCoroutine(Dispatchers.IO, UpdateBottomDataAction(fragment))
                fragment.tabFragments?.forEach {
                    it.updateSelection(null, false)
                }
            }
        }

    }
}
