/*
 * Shows transfer history as a list of group rows, and each row holds its own nested RecyclerView
 * of files. Adjacent rows that share the same time value are drawn as one visual block, and only
 * the first row of the block shows the name, the date and the select-all checkbox.
 * setHistoryGroups fills the shared groups list with wrappers that start non-selectable, but it
 * does not notify the adapter. setAllSelected switches selection mode for every group and file.
 * updateCbSelectedAll and hasUnselectedFiles keep a block's checkbox in step with its files, and
 * the callback properties are read when each row binds.
 */
package com.obdator.share.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.history.ClickAnchorListener
import app.history.HistoryChangeSelectableAltRef
import app.history.HistoryChangeSelectableRef
import app.history.HistorySelectAllAltRef
import app.history.HistorySelectAllRef
import app.storage.DateFormatUtil
import app.util2.AppUtils
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemHistoryBinding
import com.obdator.share.widget.WrapContentGridLayoutManager
import com.obdator.share.widget.WrapContentLinearLayoutManager
import transfer.model.HistoryBean
import transfer.model.HistorySelectableBean
import transfer.model.SelectableItem

/**
 * The groups list passed in is the same object this adapter reads and changes in place, so the
 * caller and the adapter see the same contents.
 */
class HistoryAdapter(
    activity: FragmentActivity, val groups: ArrayList<SelectableItem<HistorySelectableBean>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept so the nested layout managers built in onBindViewHolder have a Context.
     */
    private val context: Context = activity

    /**
     * Maps the row binding's views: textThird holds the direction label, textSecond the nickname,
     * textFirst the date and recyclerView the nested file list.
     */
    class HisViewHolder<VB : ViewBinding>(vb: TransferItemHistoryBinding) : RecyclerView.ViewHolder(vb.root) {
        /**
         * This cast is unchecked; the only place a holder is created passes
         * TransferItemHistoryBinding as VB.
         */
        val binding = vb as VB

        val sendOrReceiveView: TextView = vb.textThird
        val nickNameView: TextView = vb.textSecond
        val dateView: TextView = vb.textFirst

        val selectAllBox: CheckBox = vb.checkBox
        val innerRecyclerView: RecyclerView = vb.recyclerView
    }

    /**
     * These callbacks are handed to each HistoryInnerAdapter when a row binds, so they should be
     * set before rows are bound.
     */
    var onGroupSelectionByPage: ((Int, List<SelectableItem<QuickTransferFileBean>>) -> Unit)? = null
    var onSelectAllChanged: ((isSelected: Boolean) -> Unit)? = null
    var onFileSelectChanged: ((isSelected: Boolean, fileItem: QuickTransferFileBean) -> Unit)? = null
    var onGroupSelectChanged: ((isSelected: Boolean, groupItems: List<SelectableItem<HistorySelectableBean>>) -> Unit)? = null

    // 设置所有文件选中状态
    fun setAllSelected(value: Boolean) {
        // With true, every group and file becomes selectable and keeps its current selection. With
        // false, every selection is also cleared.
        groups.forEach { group ->
            group.selectable = value
            if (!value) {
                // 如果要将所有选项设置为不可选，则将它们的选中状态设置为 false
                if (group.selected) {
                    group.selected = false
                }
            }
            group.value.selectableList.forEach { item ->
                item.selectable = value
                if (!value) {
                    // 同步更新文件的选中状态
                    if (item.selected) {
                        item.selected = false
                        // Only files with dataType 1 are reported to onFileSelectChanged; other
                        // entries, such as the full-width dataType 0 entries, are cleared without
                        // a callback.
                        if (item.value.dataType == 1) {
                            onFileSelectChanged?.invoke(false, item.value)
                        }
                    }
                }
            }
        }
        // A full refresh rebinds every row, and that rebuilds each nested adapter from the updated
        // state.
        notifyDataSetChanged()
        // onSelectAllChanged fires only when leaving selection mode, and then always with false.
        if (!value)
            onSelectAllChanged?.invoke(value)

    }

    // 设置数据
    fun setHistoryGroups(data: ArrayList<HistoryBean>) {
        // 创建一个助手函数来转换 HistoryBean 到 SelectableItem<HistorySelectableBean>
        fun transform(group: HistoryBean): SelectableItem<HistorySelectableBean> {
            // 转换原始数据 List<QuickTransferFileBean> 到 List<SelectableItem<QuickTransferFileBean>>
            val selectableFileItems = group.list.map { file ->
                SelectableItem<QuickTransferFileBean>(value = file, selectable = false)
            }

            // 创建 HistorySelectableBean 工作对象
            val selectableHistoryBean = HistorySelectableBean(
                name = group.name,
                time = group.time,
                isSend = group.isSend,
                fileType = group.fileType,
                selectableList = selectableFileItems.toMutableList()
            )

            // 转换 HistoryBean 到 SelectableItem<HistorySelectableBean>
            return SelectableItem<HistorySelectableBean>(value = selectableHistoryBean, selectable = false)
        }

        // 转换整个数据组
        val transformedGroups = data.map { transform(it) }.toMutableList()
        // Clearing and refilling keeps the same list object. No notify call happens here, so the
        // screen refreshes only when something else requests it.
        groups.clear()
        groups.addAll(transformedGroups)
    }

    /**
     * Checks the block's checkbox when all of its dataType 1 files are selected. Example: 3 files
     * with 2 selected gives hasUnselected true, so selected becomes false.
     */
    fun updateCbSelectedAll(groupTime: Long) {
        // 组内文件全部选中时勾选该组，否则取消勾选
        val hasUnselected = hasUnselectedFiles(groupTime)
        // Makes sure at most one row is changed and redrawn. That row is the first row in list
        // order with this time, which is the one showing the checkbox when same-time rows are
        // adjacent.
        var shouldNotify = true

        // 遍历所有组项
        groups.forEachIndexed { index, group ->
            // 对特定组应用选中状态更改
            if (group.value.time == groupTime && group.selected != !hasUnselected && shouldNotify) {
                group.selected = !hasUnselected
                notifyItemChanged(index)
                shouldNotify = false // 在完成通知后立即设置标志
            }
        }
    }

    /**
     * Counts files across every row with this time, not just one row, so a block split over
     * several rows is judged as a whole.
     */
    fun hasUnselectedFiles(groupTime: Long): Boolean {
        val filteredGroups = groups.filter { it.value.time == groupTime }
        var selectedItemCount = 0
        var totalItemCount = 0
        filteredGroups.forEach { group ->
            val items = group.value.selectableList
            // Only dataType 1 entries are counted as files; others do not affect whether the block
            // counts as fully selected.
            totalItemCount += items.filter { it.value.dataType == 1 }.size
            selectedItemCount += items.filter { it.value.dataType == 1 && it.selected }.size
        }
        // If a group has no dataType 1 items, the totals are both zero and this returns false.
        // updateCbSelectedAll then treats such a group as fully selected.
        return selectedItemCount < totalItemCount && totalItemCount > 0
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HisViewHolder<TransferItemHistoryBinding>(
            TransferItemHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).apply {
            // checkBox is the same view as selectAllBox. The listener is attached once per holder
            // and reused through every later bind.
            binding.checkBox.setOnClickListener(
                ClickAnchorListener(
                    this,
                    this@HistoryAdapter,
                    1
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which creates only HisViewHolder.
        holder as HisViewHolder<TransferItemHistoryBinding>
        val item = groups[position]
        val value = item.value

        // The label is the to or from string plus a trailing space, chosen by the isSend flag.
        var text: String? = ""
        if (value.isSend) {
            text = ShareApp.appContext.resources.getString(R.string.transfer_name_to) + " "
        } else {
            text = ShareApp.appContext.resources.getString(R.string.transfer_name_from) + " "
        }
        holder.sendOrReceiveView.apply {
            setText(text)
        }

        holder.nickNameView.apply {
            setText(value.name)
        }

        // The device's 24-hour setting picks which of the two patterns formats the time.
        val isFor24Hours = DateFormat.is24HourFormat(ShareApp.appContext)
        val format = value.time.run {
            if (isFor24Hours) DateFormatUtil.formatWithPattern(this@run, "MMM d, yyyy H:mm")
            else DateFormatUtil.formatWithPattern(this@run, "MMM d, yyyy h:mm aaa")
        }
        holder.dateView.apply {
            setText(format)
        }

        holder.innerRecyclerView.apply {
            // fileType 11 shows its files in a 4-column grid; every other type uses a vertical
            // list. A new nested adapter and layout manager are built on each bind.
            if (value.fileType == 11) {
                setPadding(AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12), 0)
                // Turning off vertical scrolling leaves scrolling to the outer list, so the nested
                // list is laid out at full height.
                val gridLayoutManger = object : WrapContentGridLayoutManager(this@HistoryAdapter.context, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                val innerAdapter = HistoryInnerAdapter(
                    value.selectableList, false,
                    onGroupSelectionByPage,
                    onSelectAllChanged,
                    onFileSelectChanged,
                    HistoryChangeSelectableRef(this@HistoryAdapter),
                    HistorySelectAllRef(this@HistoryAdapter)
                )
                // 数据类型为 0 的条目占满一整行
                gridLayoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example: dataTypes [0,1,1,1,1,1] put entry 0 on its own row, four entries on
                    // the next row and the last one on a third row. Positions outside the list get
                    // span 1.
                    override fun getSpanSize(p: Int): Int {
                        return if (p in 0 until value.selectableList.size) {
                            if (innerAdapter.selectableData[p].value.dataType == 0) 4
                            else 1
                        } else 1
                    }
                }
                layoutManager = gridLayoutManger
                adapter = innerAdapter
            } else {
                setPadding(0, 0, 0, 0)
                // 是否为同一时间分组的最后一项
                val addDividerFlag = position >= groups.size - 1 || value.time != groups[position + 1].value.time
                val linearLayoutManager = object : WrapContentLinearLayoutManager(this@HistoryAdapter.context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                val innerAdapter = HistoryInnerAdapter(
                    value.selectableList, addDividerFlag,
                    onGroupSelectionByPage,
                    onSelectAllChanged,
                    onFileSelectChanged,
                    HistoryChangeSelectableAltRef(this@HistoryAdapter),
                    HistorySelectAllAltRef(this@HistoryAdapter)
                )
                layoutManager = linearLayoutManager
                adapter = innerAdapter
            }

        }

        val selectAllBox = holder.selectAllBox
        // A row with the same time as the row before it continues that block. It hides the name,
        // date and checkbox and keeps only its file list.
        if (position > 0) {
            if (value.time == groups[position - 1].value.time) {
                holder.nickNameView.visibility = View.GONE
                holder.dateView.visibility = View.GONE
                selectAllBox.visibility = View.GONE
                holder.innerRecyclerView.visibility = View.VISIBLE
            } else {
                holder.nickNameView.visibility = View.VISIBLE
                holder.dateView.visibility = View.VISIBLE
                // INVISIBLE keeps the checkbox's space outside selection mode, so the header
                // layout does not shift when selection is turned on.
                selectAllBox.visibility = if (item.selectable) View.VISIBLE else View.INVISIBLE
                selectAllBox.isChecked = item.selected
                selectAllBox.isEnabled = true
                holder.innerRecyclerView.visibility = View.VISIBLE
            }
        } else {
            holder.nickNameView.visibility = View.VISIBLE
            holder.dateView.visibility = View.VISIBLE
            selectAllBox.visibility = if (item.selectable) View.VISIBLE else View.INVISIBLE
            selectAllBox.isChecked = item.selected
            selectAllBox.isEnabled = true
            holder.innerRecyclerView.visibility = View.VISIBLE
        }

        // 查看下一个条目，决定背景和边距
        if (position < groups.size - 1) {
            if (value.time == groups[position + 1].value.time) {
                if (holder.nickNameView.visibility == View.VISIBLE) {
                    holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_cb_bg)
                    val params =
                        holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = AppUtils.dpToPx(4)
                    params.bottomMargin = AppUtils.dpToPx(0)
                    // The changed params are assigned back so the new margins are applied.
                    holder.innerRecyclerView.layoutParams = params
                } else {
                    holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_bg)
                    val params =
                        holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    params.bottomMargin = AppUtils.dpToPx(0)
                    holder.innerRecyclerView.layoutParams = params
                }
            } else {
                if (holder.nickNameView.visibility == View.VISIBLE) {
                    holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_top_cb_bg)
                    val params =
                        holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = AppUtils.dpToPx(4)
                    params.bottomMargin = AppUtils.dpToPx(4)
                    holder.innerRecyclerView.layoutParams = params
                } else {
                    holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_top_bg)
                    val params =
                        holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    params.bottomMargin = AppUtils.dpToPx(4)
                    holder.innerRecyclerView.layoutParams = params
                }

                // The closing row of a grid block gets 16dp of bottom padding, replacing the
                // padding set earlier in this bind.
                if (value.fileType == 11) {
                    holder.innerRecyclerView.setPadding(AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12), AppUtils.dpToPx(16))
                } else {
                    holder.innerRecyclerView.setPadding(0, 0, 0, 0)
                }
            }
        } else {
            // This branch runs for the final row.
            if (holder.nickNameView.visibility == View.VISIBLE) {
                holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_top_cb_bg)
                val params =
                    holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = AppUtils.dpToPx(4)
                // Here position is the last index, so the bottom margin comes out as 16dp.
                params.bottomMargin = if (position == groups.size - 1) AppUtils.dpToPx(16) else 0
                holder.innerRecyclerView.layoutParams = params
            } else {
                holder.innerRecyclerView.setBackgroundResource(R.drawable.transfer_history_white_top_bg)
                val params =
                    holder.innerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                params.bottomMargin = if (position == groups.size - 1) AppUtils.dpToPx(16) else AppUtils.dpToPx(4)
                holder.innerRecyclerView.layoutParams = params
            }

            // Same padding rule as for a row that closes a block: grid rows get 12dp on the sides
            // and 16dp at the bottom, and list rows get none.
            if (value.fileType == 11) {
                holder.innerRecyclerView.setPadding(AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12), AppUtils.dpToPx(16))
            } else {
                holder.innerRecyclerView.setPadding(0, 0, 0, 0)
            }
        }
    }

}
