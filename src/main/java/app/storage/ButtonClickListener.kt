/*
 * Runs one of three click handlers by mode, casting three untyped fields to the types that mode
 * expects. Mode 0 retries the permission chain and mode 1 cancels it, and both then dismiss the
 * confirm dialog. Any other mode treats the fields as an inner grid holder, its adapter and its
 * binding, and forwards a cancel click. If the constructor arguments do not match the mode, the
 * first click fails with ClassCastException.
 */
package app.storage

import android.view.View
import app.permission.PermissionChain
import app.permission.PermissionResponder
import app.ui.dialog.ConfirmDialog
import com.obdator.share.databinding.ItemTransferConnectedInnerGridBinding
import com.obdator.share.ui.adapter.ConnectedInnerAdapter

class ButtonClickListener(
    private val primary: Any,
    private val mode: Int,
    private val secondary: Any,
    private val tertiary: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val permissionResponder = primary as PermissionResponder
                val chain = secondary as PermissionChain
                val permissionDialog = tertiary as ConfirmDialog
                permissionResponder.onRetry(chain)
                permissionDialog.dismiss()
            }
            1 -> {
                val permissionResponder = primary as PermissionResponder
                val chain = secondary as PermissionChain
                val permissionDialog = tertiary as ConfirmDialog
                permissionResponder.onCancel(chain)
                permissionDialog.dismiss()
            }
            else -> {
                val holder = primary as ConnectedInnerAdapter.InnerViewHolder<*>
                val adapter = secondary as ConnectedInnerAdapter
                val binding = tertiary as ItemTransferConnectedInnerGridBinding
                // A position of -1 is skipped. The range check below keeps any position outside
                // the adapter's current items from reaching onCancelClick.
                if (holder.adapterPosition != -1) {
                    val pos = holder.adapterPosition
                    val list = adapter.items
                    if (pos >= 0 && pos < list.size) {
                        // If the icon view has no tag, Kotlin's nullable toString passes the
                        // string "null".
                        val tag = binding.iconView.tag
                        adapter.onCancelClick.invoke(list, pos, tag.toString())
                    }
                }
            }
        }
    }
}
