/*
 * Builds each pager page as a 4-column grid backed by its own GuideHeadAdapter, filled from one
 * inner list of heads. The adapters are kept by page index, so a tap on one page can clear the
 * selection on all the other pages. The page and the cell index are combined into one
 * selectedPosition, which is passed to onPageSelected.
 */
package com.obdator.share.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class GuideHeadPagerAdapter(private val heads: List<List<Int>>) : PagerAdapter() {
    /**
     * Filled in instantiateItem, where a re-created page replaces its earlier entry; destroyItem
     * leaves the map unchanged.
     */
    private val adaptersByPage = LinkedHashMap<Int, GuideHeadAdapter>()
    var selectedPosition: Int = 0
    var onPageSelected: ((Int) -> Unit)? = null

    override fun getCount(): Int {
        return heads.size
    }

    /**
     * Each page object is the RecyclerView that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(container.getContext())
        val layoutManager = GridLayoutManager(container.getContext(), 4)
        recyclerView.setLayoutManager(layoutManager)
        val adapter = GuideHeadAdapter()
        adaptersByPage.put(position, adapter)
        container.addView(recyclerView)
        // Each page holds 8 heads; clear the selection on every other page
        adapter.onItemSelected = { index ->
            this@GuideHeadPagerAdapter.selectedPosition =
                (position * 8) + index
            if (this@GuideHeadPagerAdapter.onPageSelected != null) {
                // For example, a tap on cell 3 of page 2 gives 2 * 8 + 3 = 19.
                this@GuideHeadPagerAdapter.onPageSelected!!.invoke(selectedPosition)
            }
            val adapters = adaptersByPage
            for (key in adapters.keys) {
                val k = key as Int
                if (k != position) {
                    // -1 removes the highlight on that page and redraws it.
                    adapters.get(k)?.setSelected(-1)
                }
            }
        }
        recyclerView.setAdapter(adapter)
        val dataList: List<Int> = heads.get(position)
        // The heads are copied into the adapter's own items list after setAdapter, and
        // notifyDataSetChanged then draws them.
        val adapterData = adapter.items
        adapterData.clear()
        adapterData.addAll(dataList)
        adapter.notifyDataSetChanged()
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
