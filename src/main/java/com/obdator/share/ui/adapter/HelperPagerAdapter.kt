/*
 * Supplies two fixed helper pages: position 0 inflates the sender layout, and every other position
 * inflates the receiver layout. The page count and page titles come from titles, and each inflated
 * root view is also the page's key object.
 */
package com.obdator.share.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.obdator.share.databinding.TransferHelperReceiverBinding
import com.obdator.share.databinding.TransferHelperSenderBinding

/**
 * titles must not be null, since getCount and getPageTitle both use !! on it.
 */
class HelperPagerAdapter(private val titles: ArrayList<String?>?) : PagerAdapter() {
    override fun getCount(): Int {
        return titles!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View?
        if (position == 0) {
            // With attachToRoot set to true, inflate adds the view to container itself, so
            // instantiateItem needs no addView call.
            view = TransferHelperSenderBinding.inflate(
                LayoutInflater.from(container.getContext()),
                container, true
            ).getRoot()
        } else {
            view = TransferHelperReceiverBinding.inflate(
                LayoutInflater.from(container.getContext()),
                container, true
            ).getRoot()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the root view that instantiateItem inflated into the container.
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles!!.get(position)
    }
}
