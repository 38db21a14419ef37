/*
 * Empties the list of the fragment's ConnectedAdapter and then passes the given totals to
 * updateProgress; if the RecyclerView has no ConnectedAdapter, neither step runs, including the
 * progress update.
 */
package com.obdator.share.ui.fragment

import com.obdator.share.ui.adapter.ConnectedAdapter

class ClearConnectedListLambda(
    private val fragment: TransferConnectedFragment,
    private val receivedSize: Long,
    private val transferSize: Long,
    private val averageSpeed: Long,
    private val totalDuration: Long,
) {
    fun invoke() {
        (fragment.binding?.recyclerView?.adapter as? ConnectedAdapter)?.apply {
            items = mutableListOf()
            notifyDataSetChanged()
            fragment.updateProgress(receivedSize, transferSize, averageSpeed, totalDuration)
        }
    }
}
