/*
 * Lets updateCbSelectedAll be passed wherever a (Long) -> Unit callback taking a group time is
 * expected.
 */
package app.history

import com.obdator.share.ui.adapter.HistoryAdapter

/** Reference to [HistoryAdapter.updateCbSelectedAll]. */
class HistorySelectAllRef(
    private val historyAdapter: HistoryAdapter
) : (Long) -> Unit {
    override fun invoke(groupTime: Long) {
        historyAdapter.updateCbSelectedAll(groupTime)
    }
}
