/*
 * Shows a grid of image resource ids and gives one position a highlight background. Tapping an
 * image selects that position, redraws every cell and then reports the position through
 * onItemSelected.
 */
package com.obdator.share.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obdator.share.base.BaseAdapter
import com.obdator.share.databinding.TransferItemGuideHeadBinding
import log.LogUtils

class GuideHeadAdapter : BaseAdapter<Int, TransferItemGuideHeadBinding>() {
    /**
     * -1 means no cell is highlighted; the pager sets -1 to clear this page when another page is
     * tapped.
     */
    var selectedIndex = -1
    var onItemSelected: ((Int) -> Unit)? = null

    override fun createBinding(parent: ViewGroup): ViewBinding {
        val from = LayoutInflater.from(parent.getContext())
        return TransferItemGuideHeadBinding.inflate(from, parent, false)
    }

    override fun bindViewHolder(holder: BaseAdapter.ViewHolder, position: Int) {
        val binding = holder.binding as TransferItemGuideHeadBinding
        val imageView = binding.image
        val resId = items[position]

        if (selectedIndex == position) {
            // Raw resource id for the highlight background; every other cell gets a fully
            // transparent color.
            binding.contentLayout.setBackgroundResource(2131231077)
        } else {
            binding.contentLayout.setBackgroundColor(0x00000000)
        }

        try {
            imageView.setImageResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imageView.setOnClickListener {
            // The highlight is set before the callback runs, so the pager's clearing of the other
            // pages comes after this page is already marked.
            setSelected(position)
            onItemSelected?.invoke(position)
        }
    }

    fun setSelected(index: Int) {
        selectedIndex = index
        LogUtils.log("setChoose", index.toString() + "", 4)
        // A full refresh is needed so the previously highlighted cell goes back to the transparent
        // background.
        notifyDataSetChanged()
    }
}
