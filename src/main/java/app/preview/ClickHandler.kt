/*
 * Routes one click to one of many screens or adapters. The action code given at construction picks
 * a branch, and that branch casts target to the type it expects and acts on it. Codes 0 to 13 each
 * name one target type, and any other code falls through to InterstitialActivity. Target and code
 * must match, because the cast is only checked on click, where a mismatch throws
 * ClassCastException. Several branches read a view's tag as a list position, navigate through a
 * fragment's navigator, or log analytics events keyed on the fragment's source.
 */
package app.preview

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import com.obdator.libpreview.R
import com.obdator.libpreview.image.PhotoPreviewPopup
import com.obdator.libpreview.image.views.AlphaTextView
import com.obdator.libpreview.image.views.photo.PhotoViewContainer
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.ShareApp
import com.obdator.share.ui.FeedbackActivity
import com.obdator.share.ui.adapter.FilesSelectedAdapter
import com.obdator.share.ui.adapter.SearchFilesAdapter
import com.obdator.share.ui.adapter.TabOtherAdapter
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferDarkModeFragment
import com.obdator.share.ui.fragment.TransferGrantFragment
import com.obdator.share.ui.fragment.TransferHelperFragment
import com.obdator.share.ui.fragment.TransferHistoryFragment
import com.obdator.share.ui.fragment.TransferInviteFragment
import com.obdator.share.ui.fragment.TransferJoinFragment
import com.obdator.share.ui.fragment.TransferQrFragment
import com.obdator.share.ui.fragment.TransferScanFragment
import com.lanbelor.ads.avazusdk.interstitial.InterstitialActivity
import analytics.Analytics
import device.permission.AsyncFileHelpers
import app.storage.TransferUtil
import java.io.File

/**
 * Target is held as Any so one listener class serves every screen; both fields are vals, so one
 * listener always runs the same branch on the same object.
 */
class ClickHandler(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes are compared by value; a code outside 0..13 reaches the else branch instead of
        // failing.
        when (action) {
            1 -> {
                with(target as VideoPlayActivity) {
                    // Hands the click back to the activity's own onClick with the same view.
                    onClick(view)
                }
            }
            2 -> {
                with(target as FeedbackActivity) {
                    finish()
                }
            }
            3 -> {
                with(target as FilesSelectedAdapter) {
                    // The row's tag must hold its position as an Int; a missing, non-Int or
                    // out-of-range tag, e.g. 5 with three items, makes the click do nothing.
                    val pos = view.tag
                    if (pos is Int && pos >= 0 && pos < items.size) {
                        onSelectionChanged(pos, items)
                    }
                }
            }
            4 -> {
                with(target as SearchFilesAdapter) {
                    val pos = view.tag
                    if (pos is Int && pos >= 0 && pos < items.size) {
                        val list = files
                        val item = list[pos]
                        // Flips the entry's selected flag, so a second click on the same row
                        // undoes the first; the row is redrawn before the listener sees the list.
                        item.selected = !item.selected
                        notifyItemChanged(pos)
                        onSelectionChanged(pos, list)
                    }
                }
            }
            5 -> {
                with(target as TabOtherAdapter) {
                    // The title row's checkbox selects or clears the whole list.
                    toggleSelectAll()
                }
            }
            6 -> {
                with(target as TransferConnectedFragment) {
                    // Only a gone group opens file choice; a visible group, or a null binding or
                    // group, compares unequal to true and leads to showQrOrScan instead.
                    if (binding?.group?.isGone == true) {
                        val graph = navigator
                        if (graph != null) {
                            // File choice is told it came from the connected screen; with a null
                            // navigator no fragment opens, but the analytics event below still
                            // fires.
                            val fragment = TransferChooseFileFragment()
                            val arg = Bundle()
                            arg.putString("from", "fromConnected")
                            fragment.arguments = arg
                            graph.onTransferStarted(fragment)
                        }
                        val from = this.source
                        // The event name follows the fragment's source; any source other than
                        // these two logs nothing.
                        if (from == "fromSend") {
                            val analytics = Analytics
                            analytics.logEvent("fileshare_sender_connected_send", null)
                        } else if (from == "fromReceive") {
                            val analytics = Analytics
                            analytics.logEvent("fileshare_receiver_connected_send", null)
                        }
                    } else {
                        showQrOrScan()
                    }
                }

            }
            7 -> {
                with(target as TransferDarkModeFragment) {
                    val settings = this.settings
                    // Switches only when the stored mode is not already MODE_NIGHT_NO, so a repeat
                    // click neither resets the night mode nor sets darkModeChanged again.
                    if (settings.darkMode != AppCompatDelegate.MODE_NIGHT_NO) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        settings.darkMode = AppCompatDelegate.MODE_NIGHT_NO
                        // The flag is set after both the global and the stored mode change, and it
                        // is only ever set to true here.
                        viewModel.darkModeChanged.value = true
                    }
                }
            }
            8 -> {
                with(target as TransferGrantFragment) {
                    // refresh runs on every click; then the navigator, when present, opens file
                    // choice for a send source or the QR screen for any other source, both marked
                    // as coming from home.
                    refresh()
                    if (source == "fromSend") {
                        val graph = navigator
                        if (graph != null) {
                            val fragment = TransferChooseFileFragment()
                            val arg = Bundle()
                            arg.putString("from", "fromHome")
                            fragment.arguments = arg
                            graph.onTransferFinished(fragment)
                        }
                    } else {
                        val graph = navigator
                        if (graph != null) {
                            val fragment = TransferQrFragment()
                            val arg = Bundle()
                            arg.putString("from", "fromHome")
                            fragment.arguments = arg
                            graph.onTransferFinished(fragment)
                        }
                    }
                }
            }
            9 -> {
                with(target as TransferHelperFragment) {
                    close()
                }
            }
            10 -> {
                with(target as TransferHistoryFragment) {
                    val data = viewModel.selectedItems.value
                    if (data != null) {
                        showDeleteConfirm(data, true)
                    }
                }
            }
            11 -> {
                with(target as TransferInviteFragment) {
                    try {
                        // The installed APK's path comes from the app's own applicationInfo and is
                        // turned into a content Uri before it is attached as the stream.
                        val path = ShareApp.appContext.applicationInfo.sourceDir
                        val apk = File(path)
                        val uri = AsyncFileHelpers.getUriForFile(ShareApp.appContext, apk)
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("application/vnd.android.package-archive")
                        // Limits the send to the com.android.bluetooth package; the chooser and
                        // the intent use the same title string.
                        shareIntent.setPackage("com.android.bluetooth")
                        shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.transfer_share_title))
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareIntent, (getString(R.string.transfer_share_title))))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            12 -> {
                with(target as TransferJoinFragment<*>) {
                    val helper = TransferUtil.Companion
                    // Checks run in the order Wi-Fi, location, Bluetooth, and each returns after
                    // one prompt, so one click handles only the first missing service; e.g. with
                    // Wi-Fi and GPS both off, only a second click reaches the location settings.
                    if (!TransferUtil.Companion.isWifiEnabled2(requireActivity())) {
                        // Up to API 28 Wi-Fi is switched on directly through WifiManager; later
                        // versions open the Wi-Fi settings panel with request code 2.
                        if (Build.VERSION.SDK_INT <= 28) {
                            val wifi = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE)
                            if (wifi is WifiManager) {
                                wifi.isWifiEnabled = true
                            }
                        } else {
                            startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), 2)
                        }
                        return
                    }

                    if (!TransferUtil.Companion.isGpsEnabled(requireActivity())) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Started from the activity, not the fragment, so request code 1 comes
                        // back to the activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 1)
                        return
                    }

                    // When all three services are on, the click does nothing more.
                    if (!TransferUtil.Companion.isBluetoothEnabled(requireActivity())) {
                        helper.enableBluetooth(requireActivity())
                        return
                    }
                }
            }
            13 -> {
                with(target as TransferScanFragment) {
                    // A null navigator makes the click a no-op.
                    navigator?.onBackPressed()
                }
            }
            0 -> {
                with(target as PhotoPreviewPopup) {
                    // The branch depends only on transitionRunning: when true it shows the system
                    // bars, the bar group and the bottom bar; when false it hides them together
                    // with the all-photos, edit and camera-edit views.
                    if (transitionRunning) {
                        with(activity) {
                            AsyncFileHelpers.showSystemBars(this)
                        }
                        (getCachedView(R.id.barGroup) as Group).visibility = View.VISIBLE
                        updateBottomBar()
                        // Both branches store black in backgroundColor and apply it to the
                        // container when that view is cached.
                        backgroundColor = context.resources.getColor(R.color.black)
                        (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.setBackgroundColor(backgroundColor)
                    } else {
                        with(activity) {
                            AsyncFileHelpers.hideSystemBars(this)
                        }
                        backgroundColor = context.resources.getColor(R.color.black)
                        (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.setBackgroundColor(backgroundColor)
                        (getCachedView(R.id.barGroup) as Group).visibility = View.GONE
                        (getCachedView(R.id.allPhotosView) as TextView).visibility = View.GONE
                        (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
                        (getCachedView(R.id.cameraPhotoEdit) as TextView).visibility = View.GONE
                    }
                    // Flipped last, after the views are updated, so the next click takes the other
                    // branch.
                    transitionRunning = !transitionRunning
                }
            }
            else -> {
                // Any code other than 0 to 13 lands here, so a target of another type throws
                // ClassCastException.
                with(target as InterstitialActivity) {
                    onClick(view)
                }
            }
        }
    }
}
