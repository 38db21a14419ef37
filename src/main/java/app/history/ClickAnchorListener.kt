/*
 * Runs one of six click actions, chosen by the message code given at construction. The two untyped
 * arguments are cast to a holder, adapter, fragment or binding only when the click arrives, so a
 * mismatched pair fails at click time rather than when the listener is built. The adapter-bound
 * branches read the holder's live adapterPosition instead of a position captured at bind time, and
 * they ignore -1 and out-of-range values.
 */
package app.history

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import helper.ToastHelper
import com.obdator.share.databinding.ItemApkBinding
import com.obdator.share.databinding.TransferFragmentChooseFileBinding
import com.obdator.share.databinding.TransferFragmentHistoryBinding
import com.obdator.share.ui.adapter.BleScanResultAdapter
import com.obdator.share.ui.adapter.HistoryAdapter
import com.obdator.share.ui.adapter.HistoryInnerAdapter
import com.obdator.share.ui.adapter.TabApkAdapter
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import com.obdator.share.ui.fragment.TransferHistoryFragment
import com.obdator.share.ui.fragment.TransferHistorySubFragment

/** Click handler shared by several adapters and fragments; [message] picks the handler. */
class ClickAnchorListener(
    private val context: Any,
    private val requestCode: Any,
    private val message: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 0 to 4 each pick their own branch, and any other value, including negative ones,
        // falls into the history-fragment branch.
        when (message) {
            0 -> {
                // BLE scan result picked
                val holder = context as BleScanResultAdapter.BleViewHolder
                val adapter = requestCode as BleScanResultAdapter
                // adapterPosition is -1 once the holder is unbound, and the range check also
                // covers a list that shrank after binding.
                val pos = holder.adapterPosition
                if (pos >= 0 && pos < adapter.items.size) {
                    val item = adapter.items[pos]
                    adapter.onItemClick(item)
                }
            }
            1 -> {
                 // Applies the group's selection state to the group and all of its files
                 val holder = context as HistoryAdapter.HisViewHolder<*>
                 val adapter = requestCode as HistoryAdapter
                 // The return leaves onClick entirely, so a detached holder causes no selection
                 // changes and no redraws.
                 if (holder.adapterPosition == -1) return
                 val groupPos = holder.adapterPosition
                 val currentList = adapter.groups
                 
                 if (groupPos in currentList.indices) {
                     val group = currentList[groupPos].value
                     val time = group.time
                     // One value comes from hasUnselectedFiles for this group's time and is then
                     // applied to the wrapper and every child, so one click moves the whole group
                     // to a single state instead of flipping each file.
                     val shouldSelect = adapter.hasUnselectedFiles(time)
                     
                     // The whole list is scanned rather than only groupPos, so every wrapper whose
                     // time equals the clicked group's time is updated and redrawn.
                     currentList.forEachIndexed { index, wrapper ->
                         val g = wrapper.value
                         if (g.time == time) {
                             if (wrapper.selected != shouldSelect) {
                                 wrapper.selected = shouldSelect
                             }
                             g.selectableList.forEach { child ->
                                 if (child.selected != shouldSelect) {
                                     child.selected = shouldSelect
                                     val fileBean = child.value
                                     // Children with any dataType other than 1 still change state,
                                     // but they do not reach onFileSelectChanged.
                                     if (fileBean.dataType == 1) {
                                         adapter.onFileSelectChanged?.invoke(shouldSelect, fileBean)
                                     }
                                 }
                             }
                             // Each matching index is redrawn, even when none of its flags
                             // changed.
                             adapter.notifyItemChanged(index)
                         }
                     }
                 }
             }
            2 -> {
                 val holder = context as HistoryInnerAdapter.InnerViewHolder<*>
                 val adapter = requestCode as HistoryInnerAdapter
                 if (holder.adapterPosition != -1) {
                     adapter.toggleSelection(holder.adapterPosition, false)
                 }
             }
              3 -> {
                  val adapter = context as TabApkAdapter
                  val binding = requestCode as com.obdator.share.databinding.ItemApkBinding
                  if (adapter.grouped) {
                      // Select the items of the section named by the title
                      val text = binding.titleBinding.titleText.text.toString()
                      // The first test uses contains and the other two use startsWith, and they
                      // run in this order, so a title that contains the first string wins even if
                      // it also starts with the second; any other title selects the third section.
                      if (text.contains(ToastHelper.getString(2131755050))) {
                          adapter.selectAll(adapter.filterByTitlePrefix(ToastHelper.getString(2131755050)))
                      } else if (text.startsWith(ToastHelper.getString(2131755049))) {
                          adapter.selectAll(adapter.filterByTitlePrefix(ToastHelper.getString(2131755049)))
                      } else {
                          adapter.selectAll(adapter.filterByTitlePrefix(ToastHelper.getString(2131755051)))
                      }
                  } else {
                      // Without grouping there are no sections, so the whole list is toggled at
                      // once.
                      adapter.toggleSelectAll()
                  }
             }
            4 -> {
                // Opens the search panel and shows the keyboard
                val fragment = context as TransferChooseFileFragment
                val binding = requestCode as TransferFragmentChooseFileBinding
                // The fragment is prepared for search before the panel becomes visible.
                fragment.prepareSearch()
                (fragment.context as? android.app.Activity)?.let { activity ->
                    activity.window.setSoftInputMode(0x10) // SOFT_INPUT_ADJUST_RESIZE
                }
                binding.searchPanel.apply {
                    root.visibility = View.VISIBLE
                    // The input gets focus first, because showSoftInput targets the focused view.
                    searchInput.requestFocus()
                    // "input_method" is the InputMethodManager service name, and the safe cast
                    // means a missing service only skips showing the keyboard.
                    val imm = fragment.context?.getSystemService("input_method") as? InputMethodManager
                    imm?.showSoftInput(searchInput, 1) // SHOW_IMPLICIT
                }
            }
            else -> {
                // Switches the current history page into selection mode
                val fragment = context as TransferHistoryFragment
                val binding = requestCode as TransferFragmentHistoryBinding
                // Edit mode is switched on even when the page lookup below finds nothing to
                // select.
                fragment.viewModel.editMode.value = true
                val currentItem = binding.viewPager.currentItem
                fragment.subFragments?.let { subFragments ->
                    (subFragments[currentItem] as TransferHistorySubFragment?)?.adapter?.setAllSelected(true)
                }
            }
        }
    }
}
