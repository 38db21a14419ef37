/*
 * Runs one of three actions, chosen by the mode given at construction, and casts its two untyped
 * arguments to match that mode. Modes 0 and 1 act on the holder's live position and ignore -1 or
 * stale indices. Any other mode validates the guide's name field, saves the head and name to the
 * settings, flags the profile change and then navigates according to the fragment's origin.
 */
package app.history

import android.os.Bundle
import android.view.View
import helper.ToastHelper
import com.obdator.share.databinding.TransferFragmentGuideBinding
import com.obdator.share.ui.adapter.ConnectedInnerAdapter
import com.obdator.share.ui.adapter.HistoryInnerAdapter
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferHomeFragment

/** Click handler for connected and history inner items and the guide's confirm action. */
class GuideClickListener(
    private val binding: Any,
    private val fragment: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val h = binding as ConnectedInnerAdapter.InnerViewHolder<*>
                val a = fragment as ConnectedInnerAdapter
                val pos0 = h.adapterPosition
                if (pos0 != -1) {
                    val items = a.items
                    if (pos0 in items.indices) {
                        val item = items[pos0]
                        // Only items marked isSend react; a click on any other item does nothing.
                        if (item.isSend) {
                            a.onItemViewClick(items, pos0)
                        }
                    }
                }
            }
            1 -> {
                val h = binding as HistoryInnerAdapter.InnerViewHolder<*>
                val a = fragment as HistoryInnerAdapter
                val pos0 = h.adapterPosition
                if (pos0 != -1) {
                    val items = a.selectableData
                    // 0..lastIndex is empty for an empty list, so no callback runs when there is
                    // no data.
                    if (pos0 in 0..items.lastIndex) {
                        // If the callback is null, the click has no effect.
                        a.isSelectionOperation?.invoke(pos0, items)
                    }
                }
            }
            else -> {
                val b = binding as TransferFragmentGuideBinding
                val f = fragment as TransferGuideFragment
                // Trimming makes a name made only of spaces count as empty, so it triggers the
                // toast instead of being saved.
                val deviceName = b.inputText.text.toString().trim()
                if (deviceName.isEmpty()) {
                    ToastHelper.show(2131755418)
                } else {
                    // Save the chosen head and the device name, then leave the guide
                    val headPosition = f.headPagerAdapter?.selectedPosition ?: 0
                    f.viewModel.settings.userHead = headPosition
                    f.viewModel.settings.userName = deviceName
                    // postValue delivers the change to observers on the main thread, so this line
                    // does not depend on which thread the click arrives on.
                    f.viewModel.profileChanged.postValue(true)
                    // Only these two origin strings lead to navigation; any other value saves the
                    // settings and stays on the guide.
                    if (f.from == "fromHome") {
                        f.navigator?.let {
                            val newFrag = TransferHomeFragment().also {
                                it.arguments = android.os.Bundle().apply { putString("from", "TransferGuideFragment") }
                            }
                            it.onTransferFinished(newFrag)
                        }
                    } else if (f.from == "fromSetting") {
                        // The guide fragment itself is passed to replaceFragment.
                        f.navigator?.replaceFragment(f)
                    }
                }
            }
        }
    }
}
