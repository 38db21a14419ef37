package com.obdator.share.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A GridLayoutManager that logs RecyclerView's IndexOutOfBoundsException ("Inconsistency
 * detected") instead of crashing when the list changes while it lays out.
 */
open class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    /**
     * Only IndexOutOfBoundsException is caught; other layout errors still throw. The stack trace
     * goes to standard error only.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
