package app.history

import com.obdator.share.ui.adapter.HistoryAdapter

/** Reference to [HistoryAdapter.setAllSelected]. */
class HistoryChangeSelectableRef(
    private val historyAdapter: HistoryAdapter
) : (Boolean) -> Unit {
    /**
     * Passes the flag unchanged to setAllSelected and keeps the adapter reachable while this
     * object exists.
     */
    override fun invoke(selected: Boolean) {
        historyAdapter.setAllSelected(selected)
    }
}
