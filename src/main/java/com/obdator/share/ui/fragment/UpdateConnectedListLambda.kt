/*
 * Replaces the ConnectedAdapter's groups with a new list, scrolls when the total child count grew,
 * and passes the totals to updateProgress; without such an adapter, none of these steps runs.
 */
package com.obdator.share.ui.fragment

import com.obdator.share.ui.adapter.ConnectedAdapter
import transfer.model.ConnectedBean

class UpdateConnectedListLambda(
    private val fragment: TransferConnectedFragment,
    private val list: List<ConnectedBean>,
    private val receivedSize: Long,
    private val transferSize: Long,
    private val averageSpeed: Long,
    private val totalDuration: Long,
) {
    fun invoke() {
        val oldSize = (fragment.binding?.recyclerView?.adapter as? ConnectedAdapter)?.items?.sumOf { it.list.size } ?: 0
        (fragment.binding?.recyclerView?.adapter as? ConnectedAdapter)?.apply {
            items = list
            notifyDataSetChanged()
            val newSize = items.sumOf { it.list.size }
            // Sizes count child items summed across groups, not group rows, and that sum is used
            // as the scroll position, e.g. old 3 and new 5 scrolls to 4.
            if (items.isNotEmpty() && newSize > oldSize) {
                fragment.binding?.recyclerView?.smoothScrollToPosition(if (newSize > 0) newSize - 1 else 0)
            }
            fragment.updateProgress(receivedSize, transferSize, averageSpeed, totalDuration)
        }
    }
}
