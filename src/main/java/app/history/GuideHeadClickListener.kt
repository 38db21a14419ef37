package app.history

import android.view.View
import com.obdator.share.ui.adapter.GuideHeadAdapter

/** Selects the head at [position] and notifies the listener. */
class GuideHeadClickListener(
    private val adapter: GuideHeadAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.selectedIndex = position
        adapter.onItemSelected?.invoke(position)
        // The listener runs after the index is set. A full refresh also redraws the head that was
        // selected before.
        adapter.notifyDataSetChanged()
    }
}
