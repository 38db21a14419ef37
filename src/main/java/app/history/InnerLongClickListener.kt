package app.history

import android.view.View
import com.obdator.share.ui.adapter.HistoryInnerAdapter

/** Long click on a history inner item starts selection at its position. */
class InnerLongClickListener(
    private val holder: HistoryInnerAdapter.InnerViewHolder<*>,
    private val innerAdapter: HistoryInnerAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (holder.adapterPosition != -1) {
            innerAdapter.startSelection(holder.adapterPosition)
        }
        // The long click is always consumed, even when the holder is unbound and selection does
        // not start.
        return true
    }
}
