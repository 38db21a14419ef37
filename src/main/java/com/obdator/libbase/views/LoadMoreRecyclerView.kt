/*
 * A RecyclerView that keeps a loadingMore flag on downward scrolls under a LinearLayoutManager. It
 * clears the flag while the last visible row is within 15 of the end and sets it otherwise. Upward
 * scrolls and other layout managers leave the flag unchanged.
 */
package com.obdator.libbase.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {
    private var loadingMore = false
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The adapter is dropped on every detach, so a view attached again needs its adapter set
        // anew.
        this.adapter = null
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Zero or upward scrolls end here with the flag untouched.
        if (dy <= 0) {
            return
        } else {
            when (val layoutManager = layoutManager) {
                is LinearLayoutManager -> {
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val lastItem = layoutManager.itemCount - 1
                    // Within the last 15 items (but not at the very end): reset the flag
                    if (lastVisibleItem != lastItem && lastVisibleItem >= lastItem - 15) {
                        if (loadingMore) loadingMore = false
                        return
                    }
                    // Example: with 50 items lastItem is 49; a last visible row of 40 clears the
                    // flag and returns, while 20 or 49 reaches here and sets it.
                    this.loadingMore = true
                }
            }
        }
    }

    interface OnLoadMoreListener
}
