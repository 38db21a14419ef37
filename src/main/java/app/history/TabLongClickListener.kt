/*
 * Handles long clicks for the transfer tab adapters and reads the row index from the view's tag
 * instead of from a holder. Mode 0 uses the base adapter, mode 1 casts it to TabApkAdapter and any
 * other mode casts it to TabHistoryAdapter. Returning false leaves the long click unconsumed, and
 * returning true consumes it.
 */
package app.history

import android.view.View
import com.obdator.share.ui.adapter.BaseTransferTabAdapter
import com.obdator.share.ui.adapter.TabApkAdapter
import com.obdator.share.ui.adapter.TabHistoryAdapter

/** Long-click handler for the transfer tab adapters; [position] picks the adapter variant. */
class TabLongClickListener<T>(
    private val adapter: BaseTransferTabAdapter<T, *>,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (position) {
            0 -> {
                // A view without an Int tag consumes the long click and does nothing else.
                val pos = v.tag as? Int ?: return true
                // Only rows of view type 1 react; other rows consume the long click with no
                // change.
                if (adapter.getItemViewType(pos) == 1) {
                    val item = adapter.items2[pos]
                    if (adapter.multiSelect || item.selectable) {
                        adapter.countChangeListener?.invoke(true, pos)
                        // After the listener reports the count, false is returned, so the long
                        // click is not consumed.
                        return false
                    } else {
                        adapter.selectItem(item)
                    }
                }
                return true
            }
            1 -> {
                val apkAdapter = adapter as TabApkAdapter
                val pos = v.tag as? Int ?: return true
                if (apkAdapter.getItemViewType(pos) == 1) {
                    val item = apkAdapter.items2[pos]
                    if (apkAdapter.multiSelect || item.selectable) {
                        apkAdapter.countChangeListener?.invoke(true, pos)
                        return false
                    } else {
                        apkAdapter.selectItem(item)
                    }
                }
                return true
            }
            else -> {
                val historyAdapter = adapter as TabHistoryAdapter
                val pos = v.tag as? Int ?: return true
                val item = historyAdapter.items2[pos]
                // Unlike the other two branches, this one has no view-type check and reports the
                // count before testing the item, so the listener runs even when the item is
                // selected afterwards.
                historyAdapter.countChangeListener?.invoke(true, pos)
                if (historyAdapter.multiSelect || item.selectable) return false
                historyAdapter.selectItem(item)
                return true
            }
        }
    }
}
