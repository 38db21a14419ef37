/*
 * Wraps updateCbSelectedAll as a (Long) -> Unit function and passes the group time through
 * unchanged.
 */
package app.history

import com.obdator.share.ui.adapter.HistoryAdapter

/**
 * Second reference to [HistoryAdapter.updateCbSelectedAll].
 */
class HistorySelectAllAltRef(
    private val historyAdapter: HistoryAdapter
) : (Long) -> Unit {
    override fun invoke(groupTime: Long) {
        historyAdapter.updateCbSelectedAll(groupTime)
    }
}
