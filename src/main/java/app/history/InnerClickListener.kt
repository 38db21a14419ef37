/*
 * Forwards a click on a connected inner item to onItemViewClick, along with the adapter's current
 * items and the holder's live position. Both branches run the same code, so the position value
 * given at construction never picks the item.
 */
package app.history

import android.view.View
import com.obdator.share.ui.adapter.ConnectedInnerAdapter

/** Click handler for a connected inner item; both variants report the clicked position. */
class InnerClickListener(
    private val innerHolder: ConnectedInnerAdapter.InnerViewHolder<*>,
    private val adapter: ConnectedInnerAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (position) {
            0 -> {
                // The holder's live adapterPosition is used, because the constructor's position
                // only selects a branch.
                val pos = innerHolder.adapterPosition
                if (pos != -1) {
                    val items = adapter.items
                    // This check skips a stale index left over after the list shrank.
                    if (pos in items.indices) {
                        adapter.onItemViewClick(items, pos)
                    }
                }
             }
            else -> {
                val pos = innerHolder.adapterPosition
                if (pos != -1) {
                    val items = adapter.items
                    if (pos in items.indices) {
                        adapter.onItemViewClick(items, pos)
                    }
                }
            }
        }
    }
}
