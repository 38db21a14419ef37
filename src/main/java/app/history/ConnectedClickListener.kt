/*
 * Handles two unrelated clicks, picked by the position value. With 0, the arguments act as a
 * connected-inner binding, holder and adapter, and the clicked item is cancelled. With any other
 * value, they act as a permission responder, chain and dialog: cancellation is reported and the
 * dialog is closed. The casts happen only on click.
 */
package app.history

import android.view.View
import app.permission.PermissionChain
import app.permission.PermissionResponder
import app.ui.dialog.ConfirmDialog
import com.obdator.share.databinding.ItemTransferConnectedInnerLinearBinding
import com.obdator.share.ui.adapter.ConnectedInnerAdapter

/** Cancel click for a connected item, or the cancel button of a permission dialog. */
class ConnectedClickListener(
    private val binding: Any,
    private val position: Int,
    private val holder: Any,
    private val adapter: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (position) {
            0 -> {
                val b = binding as ItemTransferConnectedInnerLinearBinding
                val h = holder as ConnectedInnerAdapter.InnerViewHolder<*>
                val a = adapter as ConnectedInnerAdapter
                // The icon's tag is passed on as a string; a null tag becomes "null" through
                // Kotlin's nullable toString.
                val tag = b.iconImage.tag
                val pos0 = h.adapterPosition
                if (pos0 != -1) {
                    val items = a.items
                    if (pos0 in items.indices) {
                        a.onCancelClick(items, pos0, tag.toString())
                    }
                }
             }
            else -> {
                val responder = binding as PermissionResponder
                val chain = holder as PermissionChain
                val dialog = adapter as ConfirmDialog
                // The responder hears the cancel before the dialog is dismissed.
                responder.onCancel(chain)
                dialog.dismiss()
            }
        }
    }
}
