/*
 * Handles two buttons of the history screen: action 0 clears the selection, and any other action
 * asks to confirm deleting the selected items.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.ui.fragment.TransferHistoryFragment

class HistoryClickListener(val fragment: TransferHistoryFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
      when(action){
          0 ->{
              fragment.resetSelection()
          }
          else ->{
              val list: List<QuickTransferFileBean>? = fragment.viewModel.selectedItems.value
              // When no selection value has been published, nothing is shown.
              if (list != null) {
                  fragment.showDeleteConfirm(list, false)
              }
          }
      }
    }
}
