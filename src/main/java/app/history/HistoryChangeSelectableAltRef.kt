package app.history

import com.obdator.share.ui.adapter.HistoryAdapter

/**
 * Second reference to [HistoryAdapter.setAllSelected].
 */
class HistoryChangeSelectableAltRef(
    private val historyAdapter: HistoryAdapter
) : (Boolean) -> Unit {
    /**
     * Passes the flag unchanged to setAllSelected and behaves the same as
     * HistoryChangeSelectableRef.
     */
    override fun invoke(selected: Boolean) {
        historyAdapter.setAllSelected(selected)
    }
}
