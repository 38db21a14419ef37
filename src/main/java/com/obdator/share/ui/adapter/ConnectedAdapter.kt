/*
 * Renders a list of transfer records, each a ConnectedBean, as outer rows that each hold a nested,
 * non-scrolling list of that record's files built by ConnectedInnerAdapter. Sent records use the
 * owner layout and received ones use the member layout, chosen by isSend. Consecutive records with
 * equal sendTime form one visual group. Only the first row of a run shows a header with the
 * sender's icon, name and the run's file totals. The nested list's background, margins and padding
 * change depending on whether the row opens, continues or closes a run. All of this reads
 * neighbouring entries of items, so the list's order decides the grouping.
 */
package com.obdator.share.ui.adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.storage.FileTypeIcons
import com.obdator.share.R
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.ItemTransferConnectedMemberBinding
import com.obdator.share.databinding.ItemTransferConnectedOwnerBinding
import com.obdator.share.widget.WrapContentGridLayoutManager
import com.obdator.share.widget.WrapContentLinearLayoutManager
import transfer.model.ConnectedBean
import app.util2.AppUtils
import java.util.Locale

/**
 * onFileClick and onFileAction are not called here; they are handed unchanged to every nested
 * ConnectedInnerAdapter created in setInnerRecyclerView.
 */
class ConnectedAdapter(
    activity: FragmentActivity, list: ArrayList<ConnectedBean>,
    val onFileClick: (List<QuickTransferFileBean>, Int) -> Unit,
    val onFileAction: (List<QuickTransferFileBean>, Int, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    /**
     * Assigning a new list here sends no change notification, so headers and group styling are
     * recomputed only as rows get rebound.
     */
    var items: List<ConnectedBean> = list

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * 0 selects the owner layout in onCreateViewHolder and 1 the member layout; onBindViewHolder
     * casts the binding by item.isSend again, so the two checks must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.isSend) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) {
            val binding = ItemTransferConnectedOwnerBinding.inflate(inflater, parent, false)
            ConnectedViewHolder<ItemTransferConnectedOwnerBinding>(binding)
        } else {
            val binding = ItemTransferConnectedMemberBinding.inflate(inflater, parent, false)
            ConnectedViewHolder<ItemTransferConnectedMemberBinding>(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ConnectedViewHolder
        // instances.
        val h = holder as ConnectedViewHolder<*>
        val item = items[position]
        val isSend = item.isSend
        val context = this.context

        val binding = h.binding
        val name = item.senderName
        val icon = item.senderHead
        if (isSend) {
            val ownerBinding = binding as ItemTransferConnectedOwnerBinding
            // This must run before the visibility is read below, because a recycled view still
            // carries the visibility of the row it last showed.
            updateHeaderVisibility(
                position, ownerBinding.ownerGroup, ownerBinding.firstIconImage,
                ownerBinding.secondIconImage
            )
            val headerGroup = ownerBinding.ownerGroup
            val visbg = headerGroup.visibility == View.VISIBLE
            if (visbg) {
                ownerBinding.firstIconImage.setImageResource(FileTypeIcons.iconResId(icon))
                ownerBinding.subtitleText.text = name
                // getFileStats scans forward from this position, which covers the whole run only
                // because the header is visible just on the run's first row.
                val stats = getFileStats(position)
                // Fills R.string.total_files_info with the file count and the total size as text
                // from Formatter.formatFileSize, uppercased in the default locale.
                val msgbg = String.format(
                    context.resources.getString(
                        R.string.total_files_info
                    ),
                    stats[0],
                    Formatter.formatFileSize(context, stats[1]).uppercase(Locale.getDefault())
                )
                ownerBinding.nameText.text = msgbg
            }
            // The nested list is bound for every row, headed or not, so each record's files appear
            // even when its header is hidden.
            val open = ownerBinding.ownerList
            setInnerRecyclerView(position, open, headerGroup)
        } else {
            val memberBinding = binding as ItemTransferConnectedMemberBinding
            updateHeaderVisibility(
                position, memberBinding.memberGroup, memberBinding.firstIconImage,
                memberBinding.secondIconImage
            )
            val headerGroup = memberBinding.memberGroup
            val visbg = headerGroup.visibility == View.VISIBLE
            if (visbg) {
                memberBinding.firstIconImage.setImageResource(FileTypeIcons.iconResId(icon))
                memberBinding.subtitleText.text = name
                val stats = getFileStats(position)
                // Builds the same header text as the owner branch, except that the count is passed
                // as an Int.
                val msgbg = String.format(
                    context.resources.getString(
                        R.string.total_files_info
                    ),
                    stats[0].toInt(),
                    Formatter.formatFileSize(context, stats[1]).uppercase(
                        Locale.getDefault()
                    )
                )
                memberBinding.nameText.text = msgbg
            }
            val open = memberBinding.memberList
            setInnerRecyclerView(position, open, headerGroup)
        }
    }

    // The header is only shown for the first item of a group sharing the same send time
    fun updateHeaderVisibility(
        position: Int,
        headerGroup: Group,
        groupImg: ImageView,
        groupImg2: ImageView
    ) {
        val item = items[position]
        // Position 0 has no predecessor, so it always opens a run.
        if (position > 0) {
            val prevItem = items[position - 1]
            // Example: send times 100, 100, 200 at positions 0 to 2 give headers at positions 0
            // and 2 and none at position 1.
            if (item.sendTime == prevItem.sendTime) {
                headerGroup.visibility = View.GONE
                groupImg2.visibility = View.GONE
                // Every branch sets both visibility and margins, because holders are recycled and
                // would otherwise keep a previous row's values.
                setTopMargin(groupImg, AppUtils.dpToPx(0))
                setTopMargin(groupImg2, AppUtils.dpToPx(0))
            } else {
                headerGroup.visibility = View.VISIBLE
                groupImg2.visibility = View.VISIBLE
                setTopMargin(groupImg, AppUtils.dpToPx(15))
                setTopMargin(groupImg2, AppUtils.dpToPx(7))
            }
        } else {
            headerGroup.visibility = View.VISIBLE
            groupImg2.visibility = View.VISIBLE
            setTopMargin(groupImg, AppUtils.dpToPx(15))
            setTopMargin(groupImg2, AppUtils.dpToPx(7))
        }
    }

    // Counts the files (data type 1) and their total size over the consecutive items
    // starting at position that share the same send time
    fun getFileStats(position: Int): LongArray {
        var files: Long = 0
        var size: Long = 0
        // This stays null until the first item is read, so the start item is always included and
        // fixes the send time that the following items must match.
        var devTime: Long? = null
        var i = position
        while (i < items.size) {
            val curItem = items[i]
            // Example: starting at position 2 with send times 100, 100, 200 at positions 2 to 4,
            // items 2 and 3 are summed and the loop stops at 4. An empty file list adds nothing.
            if (devTime == null || curItem.sendTime == devTime) {
                devTime = curItem.sendTime
                val list = curItem.list
                for (quickTransferFileBean in list) {
                    if (quickTransferFileBean.dataType == 1) {
                        files++
                        size += quickTransferFileBean.fileSize
                    }
                }
            } else {
                // The loop stops at the first different send time, so an equal time that appears
                // later, after a gap, is not counted.
                break
            }
            i++
        }
        return longArrayOf(files, size)
    }

    /**
     * Gives the row's nested RecyclerView a fresh layout manager and ConnectedInnerAdapter on
     * every bind, then styles it by the row's place in its send-time run. Neither nested layout
     * manager scrolls vertically, so the nested list takes its full height and the outer list does
     * the scrolling.
     */
    fun setInnerRecyclerView(
        position: Int,
        recyclerView: RecyclerView,
        headerGroup: Group
    ) {
        val item = items[position]
        val fileType = item.fileType
        val ctx = context
        val clt: RecyclerView.LayoutManager
        val devTime = item.sendTime
        // fileType 11 shows files in a four-column grid with 12dp side padding; every other type
        // gets a single-column list.
        if (fileType == 11) {
            recyclerView.setPadding(AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12), 0)
            val gridLayoutManger: GridLayoutManager =
                object : WrapContentGridLayoutManager(ctx, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            val adapter = ConnectedInnerAdapter(context, item.list, false, onFileClick, onFileAction)
            gridLayoutManger.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Entries of data type 0 take the whole row
                    val isInRange = position >= 0 && position < item.list.size
                    // The range is checked against item.list, the list handed to the inner adapter
                    // above; positions outside it fall back to a single column.
                    return if (isInRange && adapter.items[position]!!.dataType == 0) {
                        4
                    } else {
                        1
                    }
                }
            })
            clt = gridLayoutManger
            recyclerView.setLayoutManager(clt)
            recyclerView.setAdapter(adapter)
        } else {
            recyclerView.setPadding(0, 0, 0, 0)
            // needEndShow is true only when this row closes its run, that is, when the next item
            // has another send time or there is no next item. It is passed only to list-style
            // inner adapters; grid ones always get false.
            var needEndShow = false
            if (position < items.size - 1) {
                val curItem = items[position + 1]
                if (devTime == curItem.sendTime) {
                    needEndShow = false
                } else {
                    needEndShow = true
                }
            } else {
                needEndShow = true
            }
            clt = object : WrapContentLinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val adapter = ConnectedInnerAdapter(
                context, item.list,
                needEndShow, onFileClick, onFileAction
            )
            recyclerView.setLayoutManager(clt)
            recyclerView.setAdapter(adapter)
        }
        // A row that continues into the next item of the same run gets bottom margin 0 so the
        // group looks joined. The headed first row uses bg_tr_list_bg and later rows use
        // bg_tr_list_bg1.
        if (position < itemCount - 1) {
            val curItem = items[position + 1]
            if (devTime == curItem.sendTime) {
                if (headerGroup.visibility == View.VISIBLE) {
                    recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg)
                    val params: ViewGroup.LayoutParams?
                    params = recyclerView.getLayoutParams()
                    (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = 0
                    recyclerView.setLayoutParams(params)
                } else {
                    recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg1)
                    val params: ViewGroup.LayoutParams?
                    params = recyclerView.getLayoutParams()
                    (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = 0
                    recyclerView.setLayoutParams(params)
                }
            } else {
                // Here the run ends at this row, so the _s backgrounds are used and a 4dp bottom
                // margin separates it from the next group. The grid layout also gets 16dp bottom
                // padding.
                if (headerGroup.visibility == View.VISIBLE) {
                    recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg_s)
                    val params: ViewGroup.LayoutParams?
                    params = recyclerView.getLayoutParams()
                    (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = AppUtils.dpToPx(4)
                    recyclerView.setLayoutParams(params)
                } else {
                    recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg_s1)
                    val params: ViewGroup.LayoutParams?
                    params = recyclerView.getLayoutParams()
                    (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = AppUtils.dpToPx(4)
                    recyclerView.setLayoutParams(params)
                }
                if (fileType == 11) {
                    recyclerView.setPadding(
                        AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12),
                        AppUtils.dpToPx(16)
                    )
                } else {
                    recyclerView.setPadding(0, 0, 0, 0)
                }
            }
        } else {
            // This branch is reached for the last item, whose bottom margin is 16dp whether or not
            // it shows a header.
            if (headerGroup.visibility == View.VISIBLE) {
                recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg_s)
                val params: ViewGroup.LayoutParams?
                params = recyclerView.getLayoutParams()
                (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = if (position ==
                    items.size - 1
                ) AppUtils.dpToPx(16) else AppUtils.dpToPx(4)
                recyclerView.setLayoutParams(params)
            } else {
                recyclerView.setBackgroundResource(R.drawable.bg_tr_list_bg_s1)
                val params: ViewGroup.LayoutParams?
                params = recyclerView.getLayoutParams()
                (params as ViewGroup.MarginLayoutParams?)!!.bottomMargin = if (position ==
                    items.size - 1
                ) AppUtils.dpToPx(16) else 0
                recyclerView.setLayoutParams(params)
            }
            if (fileType == 11) {
                recyclerView.setPadding(
                    AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12),
                    AppUtils.dpToPx(16)
                )
            } else {
                recyclerView.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Holds either binding type; onBindViewHolder casts binding to the owner or member class
     * according to isSend.
     */
    class ConnectedViewHolder<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Does nothing when the view's layout params are not MarginLayoutParams; assigning
         * layoutParams back makes the view apply the new margin.
         */
        fun setTopMargin(iv: ImageView, margin: Int) {
            val params = iv.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = margin
                iv.layoutParams = params
            }
        }
    }
}
