/*
 * Drag-selection callback for a tab's file list. It keys items by the value held in each adapter
 * row and lets the adapter apply each selection change. When the drag ends, it clears the drag
 * flag, turns change animations on and drops the selected item set.
 */
package app.transfer.listener

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.obdator.share.ui.adapter.BaseTransferTabAdapter
import com.obdator.share.ui.fragment.TransferTabFilesFragment
import com.obdator.share.widget.DragSelectTouchHelper
import transfer.model.ValueHolder
import java.io.Serializable

class TabFilesDragCallback(
    val adapter: BaseTransferTabAdapter<*, *>,
    val fragment: TransferTabFilesFragment,
    mode: DragSelectTouchHelper.AdvanceCallback.Mode) : DragSelectTouchHelper.AdvanceCallback<Any?>(mode) {
    override fun getItemKey(pos: Int): Any? {
        // Each row in items2 must be a ValueHolder; the item is identified by its held value
        // rather than by its position.
        return (adapter.items2[pos] as ValueHolder<*>).getValue()
    }

    override fun onDragSelectEnd() {
        // The shared drag flag is reset only on the sending side.
        if (fragment.isSend) {
            fragment.viewModel.dragSelecting.value = false
        }
        val itemAnimator: RecyclerView.ItemAnimator? =
            fragment.binding?.fileList?.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = true
        }
        selectedItems = null
    }

    override fun onSelectChange(pos: Int, value: Boolean): Boolean {
        // The adapter's result is returned unchanged as the outcome of the change.
        return adapter.setItemSelected(pos,value)
    }

}
