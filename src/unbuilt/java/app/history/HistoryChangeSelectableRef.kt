package app.history

import com.obdator.share.ui.adapter.HistoryAdapter

/** Reference to [HistoryAdapter.changeSelectable]. */
class HistoryChangeSelectableRef(
    private val historyAdapter: HistoryAdapter
) : (Boolean) -> Unit {
    /**
     * Passes the flag unchanged to changeSelectable and keeps the adapter reachable while this
     * object exists.
     */
    override fun invoke(selected: Boolean) {
        historyAdapter.changeSelectable(selected)
    }
}
