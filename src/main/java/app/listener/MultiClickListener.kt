/*
 * Runs one of five click actions, chosen by an integer kind, using two targets passed in at
 * construction. Each kind expects a fixed pair of types for first and second, such as a binding
 * with its dialog or a view holder with its adapter, and casts them when the click arrives. The
 * actions cover confirming a rename, asking for the permission or setting shown in a grant list
 * row, toggling a history row, opening the guide's text input, and selecting or clearing
 * everything on the current history page.
 */
package app.listener

import v3.arch.permissions.Permissions
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.DialogRenameBinding
import com.obdator.libpreview.dialog.RenameDialog
import com.obdator.share.databinding.TransferFragmentGuideBinding
import com.obdator.share.databinding.TransferFragmentHistoryBinding
import com.obdator.share.ui.adapter.GrantAdapter
import com.obdator.share.ui.adapter.HistoryInnerAdapter
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferHistoryFragment
import com.obdator.share.ui.fragment.TransferHistorySubFragment
import device.permission.AsyncFileHelpers
import helper.ToastHelper
import app.storage.TransferUtil
import app.history.GrantRequestLambda

/** Click listener holding two targets; [kind] selects which screen's action runs. */
class MultiClickListener(
    val first: Any,
    val second: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The action depends only on kind, never on the clicked view, so v is ignored.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val binding = first as DialogRenameBinding
                val self = second as RenameDialog
                val name = binding.etRename.text.toString()
                // On an empty name the method returns before dismiss, so the dialog stays open
                // after the warning.
                if (name.isEmpty()) {
                    ToastHelper.show(R.string.empty_name_warn)
                    return
                }
                self.dismiss()
                // The dialog is dismissed before the callback runs. Example: the name "report"
                // with extension ".pdf" gives "report.pdf", and a null extension gives plain
                // "report".
                self.onRename?.let { it(name + (self.extension ?: "")) }
            }

            1 -> {
                val owner = first as GrantAdapter.PermissionViewHolder
                val adapter = second as GrantAdapter
                val pos = owner.adapterPosition
                // adapterPosition is -1 when the holder is not bound to an item, and it can also
                // point past a list that has shrunk, so both cases end the click.
                if (pos < 0 || pos >= adapter.permissions.size) return
                val ownerBean = adapter.permissions[pos]
                val activity = adapter.activity
                // The row is identified by its displayed title, compared against the localized
                // strings. A title that matches none of them does nothing.
                when {
                    ownerBean.title == activity.resources.getString(R.string.string_hotspot) -> {
                        // On API 28 and lower Wi-Fi is switched on directly. Newer versions open
                        // the Wi-Fi settings panel with request code 2 instead.
                        if (Build.VERSION.SDK_INT <= 28) {
                            val manager =
                                activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                            manager?.isWifiEnabled = true
                        } else {
                            val intent = Intent(Settings.Panel.ACTION_WIFI)
                            activity.startActivityForResult(intent, 2)
                        }
                    }

                    ownerBean.title == activity.resources.getString(R.string.string_location_settings) -> {
                        try {
                            activity.startActivityForResult(
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                1,
                            )
                        } catch (ignored: Exception) {
                            // If the location settings screen cannot be opened, the general
                            // settings screen is tried with the same request code. If that also
                            // fails, the error is ignored.
                            try {
                                activity.startActivityForResult(
                                    Intent(Settings.ACTION_SETTINGS),
                                    1,
                                )
                            } catch (ignored: Exception) {
                            }
                        }
                    }

                    ownerBean.title == activity.resources.getString(R.string.string_location_permission) -> {
                        // From API 33 the nearby Wi-Fi devices permission is checked; earlier
                        // versions check the fine and coarse location pair.
                        val hasLocationPermission =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                AsyncFileHelpers.hasPermissions(activity, Manifest.permission.NEARBY_WIFI_DEVICES)
                            } else {
                                AsyncFileHelpers.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                        // When the permission is already granted nothing is requested.
                        if (!hasLocationPermission) {
                            val list: Array<String>
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                list = arrayOf(Manifest.permission.NEARBY_WIFI_DEVICES)
                            } else {
                                list = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                            val permissionRequest = Permissions.create(activity, list)
                            // The result handler is attached before request() so no grant result
                            // arrives without a receiver.
                            GrantRequestLambda(adapter).invoke(permissionRequest)
                            permissionRequest.request()
                        }
                    }

                    ownerBean.title == activity.resources.getString(R.string.string_open_bluetooth) -> {
                        try {
                            // Any exception from turning on Bluetooth is ignored, so the click
                            // simply has no effect.
                            TransferUtil.enableBluetooth(activity)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            2 -> {
                val owner = first as HistoryInnerAdapter.InnerViewHolder<*>
                val adapter = second as HistoryInnerAdapter
                // -1 means the holder is not bound to an item, so the toggle is skipped.
                if (owner.adapterPosition != -1) {
                    adapter.toggleSelection(owner.adapterPosition, true)
                }
            }

            3 -> {
                val binding = first as TransferFragmentGuideBinding
                val self = second as TransferGuideFragment
                // The edit button is hidden and the input enabled before focus is requested,
                // because a disabled view cannot take focus.
                binding.imageButton.visibility = View.GONE
                val input = binding.inputText
                input.isEnabled = true
                input.requestFocus()
                // The cursor goes to the end of the existing text. Example: with 5 characters, the
                // selection is set to 5.
                input.setSelection(input.text.length)
                // context is null once the fragment is detached; the input still gets focus, but
                // no keyboard is shown.
                self.context?.let { ctx ->
                    val manager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    manager?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            else -> {
                val self = first as TransferHistoryFragment
                val binding = second as TransferFragmentHistoryBinding
                // Only the page the pager currently shows is affected. A null sub-fragment list,
                // page or adapter ends the click.
                val fragment = self.subFragments?.get(binding.viewPager.currentItem) as TransferHistorySubFragment?
                val adapter = fragment?.adapter ?: return
                val groups = adapter.groups
                // Example: with 3 groups and 2 selected, everything gets selected; with all 3
                // selected, everything is cleared. With no groups, 0 < 0 gives false, the loops do
                // nothing and the callback still receives false.
                val active = groups.filter { it.selected }
                // Select everything unless all groups are already selected
                val shouldSelect = active.size < groups.size
                for (group in groups) {
                    if (group.selected != shouldSelect) {
                        group.selected = shouldSelect
                    }
                    val child = group.value
                    // Children always end up matching their group, whatever mix of selected and
                    // unselected they had before.
                    for (selectable in child.selectableList) {
                        if (selectable.selected != shouldSelect) {
                            selectable.selected = shouldSelect
                        }
                    }
                }
                // A full refresh is used because any group or child row may have changed. The
                // callback then gets the new state together with the whole group list.
                adapter.notifyDataSetChanged()
                adapter.onGroupSelectChanged?.invoke(shouldSelect, groups)
            }
        }
    }
}
