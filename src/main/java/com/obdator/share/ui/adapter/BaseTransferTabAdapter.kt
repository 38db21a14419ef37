/*
 * Base RecyclerView adapter for transfer tabs that pairs each data item with a SelectableItem in
 * items2, where all selection state is kept. Subclasses supply bindItem and toChooseFile, and the
 * binding class is found by reflection from the subclass's type arguments. submitData rebuilds
 * items and items2 together. setItemSelected and toggleSelectAll change selection and report it
 * through the listener fields. syncAllCheckState derives the check state of dataType 0 entries
 * from the dataType 1 entries. Coroutine work started with launchIn runs on a scope that follows
 * attachment to a RecyclerView.
 */
package com.obdator.share.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obdator.share.R
import com.obdator.share.base.BaseAdapter
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import app.history.TabLongClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.ui.listeners.TransferClickDispatcher
import transfer.model.SelectableItem
import app.util2.AppUtils
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.CoroutineContext

abstract class BaseTransferTabAdapter<T, VB : ViewBinding>(val multiSelect: Boolean) : BaseAdapter<T, VB>() {

    /**
     * After submitData, index i of items2 wraps items[i]; selection lives only here.
     */
    val items2 = ArrayList<SelectableItem<T>>()

    /**
     * Replaced on attach when AppUtils reports it inactive, and passed to AppUtils.cancelScope on
     * detach.
     */
    private var scope = AppUtils.createDefaultScope()

    var singleSelectListener: ((Boolean, ChooseFile) -> Unit)? = null
    var countChangeListener: ((Boolean, Int) -> Unit)? = null
    var selectAllListener: ((Boolean, List<SelectableItem<T>>) -> Unit)? = null

    abstract fun bindItem(binding: VB, item: SelectableItem<T>, position: Int)

    abstract fun toChooseFile(item: T): ChooseFile

    @Suppress("UNCHECKED_CAST")
    override fun createBinding(parent: ViewGroup): VB {
        // Reads the second type argument of the direct superclass, so a concrete subclass must
        // extend this class directly with a concrete ViewBinding type. The static inflate is
        // called with attachToParent false, leaving attachment to RecyclerView.
        val genericSuperclass = this.javaClass.genericSuperclass
        val vbClass = (genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        val inflater = LayoutInflater.from(parent.context)
        val binding = method.invoke(null, inflater, parent, false) as VB

        // Listeners are set once per created binding, not on every bind.
        bindClickListeners(binding)

        return binding
    }

    @Suppress("UNCHECKED_CAST")
    final override fun bindViewHolder(holder: BaseAdapter.ViewHolder, position: Int) {
        // Positions outside items2 are skipped and the row is left as it was.
        if (position in 0..items2.lastIndex) {
            val binding = holder.binding as VB
            // The position is kept on the root view, which is the view the listeners from
            // bindClickListeners are attached to.
            binding.root.tag = position
            bindItem(binding, items2[position], position)
        }
    }

    fun submitData(data: List<T>, extraData: List<Any?>) {
        // Each new wrapper copies selectable and selected from an equal wrapper in the old items2;
        // the local list shadows the field until the swap below. It is also selected when any
        // ChooseFile in extraData has the same path and belongTab, for example a
        // QuickTransferFileBean whose transferFilePath matches.
        val items2 = data.map { item -> SelectableItem<T>(item, multiSelect).apply {
            if (this@BaseTransferTabAdapter.items2.contains(this)) {
                val oldPos = this@BaseTransferTabAdapter.items2.indexOf(this)
                if (oldPos in 0 until this@BaseTransferTabAdapter.items2.size) {
                    selectable = this@BaseTransferTabAdapter.items2[oldPos].selectable
                    selected = this@BaseTransferTabAdapter.items2[oldPos].selected
                }
            }
            extraData.forEach { ed ->
                when {
                    item is ChooseFile && ed is ChooseFile -> {
                        if (item.filePath == ed.filePath && item.belongTab == ed.belongTab) {
                            selected = true
                        }
                    }
                    item is QuickTransferFileBean && ed is ChooseFile -> {
                        if (item.transferFilePath == ed.filePath && item.belongTab == ed.belongTab) {
                            selected = true
                        }
                    }
                }
            }
        } }
        // Both lists are replaced together so their indices stay aligned.
        items.clear()
        items.addAll(data)
        this.items2.clear()
        this.items2.addAll(items2)
        notifyDataSetChanged()
        // Only extraData can add selections beyond carried-over state, so the all-check state is
        // recomputed only in that case.
        if (extraData.isNotEmpty()) {
            syncAllCheckState()
        }
    }

    // 更新全选的显示状态
    open fun syncAllCheckState() {
        // True when every dataType 1 ChooseFile is selected; other items count as true, so an
        // empty list yields true.
        val checkTheAll = items2.all { item ->
            val value = item.value
            if (value is ChooseFile) {
                if (value.dataType == 1) {
                    return@all item.selected
                }
                return@all true
            }

            true
        }

        // Each dataType 0 ChooseFile takes that result, and only changed rows are refreshed. For
        // example, two dataType 1 rows with one selected make checkTheAll false, which unchecks
        // them.
        items2.apply {
            forEachIndexed { index, item ->
                val value = item.value
                if (value is ChooseFile) {
                    if (value.dataType == 0) {
                        if (item.selected != checkTheAll) {
                            item.selected = checkTheAll
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }

    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!AppUtils.isActiveScope(scope)) {
            scope = AppUtils.createDefaultScope()
        }
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        AppUtils.cancelScope(scope)
    }

    open fun bindClickListeners(binding: VB) {
        binding.root.setOnClickListener(TransferClickDispatcher(this, 1))
        binding.root.setOnLongClickListener(TabLongClickListener(this, 0))
    }

    open fun setItemSelected(position: Int, select: Boolean): Boolean {
        // Returns true either way; when the item already has the requested state, nothing is
        // refreshed and singleSelectListener is not called.
        val item = items2[position].takeIf { it.selected != select } ?: return true
        // 记录选中值
        item.selected = select
        // 设置 item checked 状态
        notifyItemChanged(position)

        singleSelectListener?.invoke(item.selected, toChooseFile(item.value))
        return true
    }

    fun toggleSelectAll() {
        // True when at least one item is unselected. With 2 of 3 selected, 2 < 3 selects all; with
        // 3 of 3 selected, every item is cleared. An empty list gives false.
        val allSelected = items2.filter { it.selected }.size < items2.size
        items2.forEachIndexed { index, item ->
            if (item.selected != allSelected) {
                item.selected = allSelected
            }
        }
        notifyDataSetChanged()

        // The listener receives the whole items2 list after the change.
        selectAllListener?.invoke(allSelected, items2)
    }

    fun selectItem(item: SelectableItem<T>) {
        // Every item becomes selectable; the passed item should belong to items2, because only the
        // list is refreshed.
        items2.forEach { it.selectable = true }
        item.selected = true

        notifyDataSetChanged()
    }

    companion object {

        fun launchIn(
            adapter: BaseTransferTabAdapter<*, *>,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit,
        ) {
            adapter.scope.launch(context, CoroutineStart.DEFAULT, block)
        }

        /**
         * Colors the text from the first '(' to the end with R.color.yellow3; for "Photos (12)",
         * characters 7 to 10 get the color.
         */
        fun highlightTextAfterParen(context: Context, s: String): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder(s)
            val color = ContextCompat.getColor(context, R.color.yellow3)
            val foregroundColorSpan = ForegroundColorSpan(color)

            // 使用indexOf找到第一个'('的位置
            val indexFullWidth = s.indexOf("(")

            spannableStringBuilder.setSpan(
                foregroundColorSpan,
                indexFullWidth,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 返回处理后的SpannableStringBuilder
            return spannableStringBuilder
        }
    }
}
