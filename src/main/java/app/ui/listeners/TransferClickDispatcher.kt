/*
 * Routes clicks for several screens through one listener class. The kind picks which type the
 * adapter field is cast to and which action runs, so the adapter must match its kind or the cast
 * throws ClassCastException. Kinds 1 to 3 read the clicked view's Int tag as an adapter position
 * and toggle that item's selection. The other kinds call one method on an activity or fragment, or
 * send invite text. Any kind outside 0 to 8 finishes the adapter as an Activity.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.ui.adapter.BaseTransferTabAdapter
import com.obdator.share.ui.adapter.TabApkAdapter
import com.obdator.share.ui.adapter.TabHistoryAdapter
import com.obdator.share.ui.adapter.TabVideoImageFileAdapter
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferHistoryFragment
import com.obdator.share.ui.fragment.TransferInviteFragment
import com.obdator.share.ui.fragment.TransferScanFragment
import android.app.Activity
import transfer.model.SelectableItem
import helper.ToastHelper

class TransferClickDispatcher(
    private val adapter: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (adapter as VideoPlayActivity).onClick(v!!)
            1 -> {
                val tabAdapter = adapter as BaseTransferTabAdapter<*, *>
                val tag = v!!.tag
                // Tags that are not Int are skipped, and only rows of view type 1 react. For
                // example, a tag of 3 on a type-1 row toggles item 3.
                if (tag is Int) {
                    if (tabAdapter.getItemViewType(tag) == 1) {
                        val item = tabAdapter.items2[tag]
                        // In multi-select mode selection goes through the adapter; otherwise the item flag
                        // is flipped directly and only that row is redrawn.
                        if (tabAdapter.multiSelect) {
                            tabAdapter.setItemSelected(tag, !item.selected)
                        } else if (item.selectable) {
                            item.selected = !item.selected
                            tabAdapter.notifyItemChanged(tag)
                        }
                    }
                }
            }
            // Uses the same toggle logic as kind 1, applied to the APK tab adapter.
            2 -> {
                val tabAdapter = adapter as TabApkAdapter
                val tag = v!!.tag
                if (tag is Int) {
                    if (tabAdapter.getItemViewType(tag) == 1) {
                        val item = tabAdapter.items2[tag]
                        if (tabAdapter.multiSelect) {
                            tabAdapter.setItemSelected(tag, !item.selected)
                        } else if (item.selectable) {
                            item.selected = !item.selected
                            tabAdapter.notifyItemChanged(tag)
                        }
                    }
                }
            }
            3 -> {
                val tabAdapter = adapter as TabHistoryAdapter
                // A missing or non-Int tag ends the click here.
                val position = (v!!.tag as? Int) ?: return
                val item = tabAdapter.items2[position]
                if (tabAdapter.multiSelect) {
                    tabAdapter.setItemSelected(position, !item.selected)
                    return
                }
                // Outside multi-select mode, non-selectable items ignore the click.
                if (!item.selectable) return
                // Unlike kinds 1 and 2, a selectable item outside multi-select mode is also
                // toggled through setItemSelected, not by flipping the flag and redrawing the row.
                tabAdapter.setItemSelected(position, !item.selected)
            }
            4 -> (adapter as TabVideoImageFileAdapter).toggleSelectAll()
            5 -> (adapter as TransferConnectedFragment).popBackStack()
            6 -> (adapter as TransferHistoryFragment).popBackStack()
            7 -> {
                val fragment = adapter as TransferInviteFragment
                // Share the invite text through WhatsApp
                try {
                    // The send intent is pinned to one package. If no activity can handle it,
                    // startActivity throws and the catch shows a toast instead.
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.setPackage("com.whatsapp")
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131755414))
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        fragment.getString(2131755413, fragment.getString(2131755234))
                    )
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.show(2131755440)
                }
            }
            8 -> (adapter as TransferScanFragment).requestCameraPermission()
            else -> (adapter as Activity).finish()
        }
    }
}
