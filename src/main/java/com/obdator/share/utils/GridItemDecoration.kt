/*
 * Sets spacing around each item of a grid RecyclerView, working out the item's column and row from
 * its layout position and the span count. Edges on the outside of the grid get px and inner edges
 * get px / 2, so two neighbouring items add up to px between them. Rows are counted from the
 * adapter's item count, so the last row is found even when it is only partly filled.
 */
package com.obdator.share.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import helper.ToastHelper

class GridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val px = 0
        // Falls back to one span when the layout manager is not a GridLayoutManager, so every item
        // is in column 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildLayoutPosition(view)
        val column = position % spanCount

        // With one span, column 0 is also the last column, but this first branch wins.
        if (column == 0) {
            if (ToastHelper.isRtl()) {
                outRect.left = px
                outRect.right = px / 2
            } else {
                outRect.left = px
                outRect.right = px / 2
            }
        } else if (column == spanCount - 1) {
            if (ToastHelper.isRtl()) {
                outRect.left = px / 2
                outRect.right = px
            } else {
                outRect.left = px / 2
                outRect.right = px
            }
        } else {
            outRect.left = px / 2
            outRect.right = px / 2
        }

        val itemCount = parent.adapter?.itemCount ?: 0
        // Ceiling division: 7 items in 3 spans gives (7 + 2) / 3 = 3 rows, so position 6 is in row
        // 2, the last row.
        val rows = (itemCount + spanCount - 1) / spanCount
        val row = parent.getChildLayoutPosition(view) / spanCount

        // A grid with a single row takes this first branch, so its bottom gets px / 2 and not px.
        if (row == 0) {
            outRect.top = px
            outRect.bottom = px / 2
        } else if (row == rows - 1) {
            outRect.top = px / 2
            outRect.bottom = px
        } else {
            outRect.top = px / 2
            outRect.bottom = px / 2
        }
    }

}
