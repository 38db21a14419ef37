/*
 * Long-pressing a history row starts selection at that row's adapter position, unless the position
 * is -1 because the holder is no longer bound.
 */
package app.history

import android.view.View
import com.obdator.share.ui.adapter.HistoryInnerAdapter

class HistoryLongClickListener(
    private val innerViewHolder: HistoryInnerAdapter.InnerViewHolder<*>,
    private val adapter: HistoryInnerAdapter
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val innerViewHolder = this.innerViewHolder
        val adapter = this.adapter
        if (innerViewHolder.adapterPosition != -1) {
            adapter.startSelection(innerViewHolder.adapterPosition)
        }
        // Returning true consumes the press, so no click follows it.
        return true
    }
}
