/*
 * Runs one of nine click actions, chosen by the integer id fixed at construction, and casts the
 * stored owner to the type that action needs. Each id expects exactly one owner type, so whoever
 * builds the listener must pass a matching pair; a mismatched owner throws ClassCastException when
 * the click arrives. Any id other than 0 to 7 reaches the last branch.
 */
package app.listener

import analytics.Analytics
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.obdator.libpreview.dialog.RenameDialog
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.databinding.TransferFragmentChooseFileBinding
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferDarkModeFragment
import com.obdator.share.ui.fragment.TransferGrantFragment
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferQrFragment
import com.obdator.share.ui.fragment.TransferSpeedFragment
import app.ui.dialog.ConnectingDialog

/** Click listener for a single target; [id] selects which screen's action runs. */
class FragmentClickListener(
    val owner: Any, val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The branch depends only on the id given at construction, never on the clicked view, so v
        // is ignored.
        when (this.id) {
            0 -> {
                (this.owner as RenameDialog).dismiss()
            }

            1 -> {
                (this.owner as VideoPlayActivity).run {
                    onBackPressed()
                }
            }

            2 -> {
                (this.owner as ConnectingDialog).run {
                    onCancel.invoke()
                    // onCancel runs for every source; the cancel event is logged only when the
                    // dialog was opened from the file-choosing screen.
                    if (source == "TransferChooseFileFragment") {
                        Analytics.logEvent("fileshare_sender_linking_cancel", null)
                    }
                }
            }

            3 -> {
                (this.owner as TransferFragmentChooseFileBinding).run {
                    searchPanel.run {
                        searchInput.clearFocus()
                        // Focus is cleared before the text is emptied, so the search field ends up
                        // both blank and unfocused.
                        searchInput.setText("")
                    }
                }
            }

            4 -> {
                (this.owner as TransferConnectedFragment).run {
                    showQrOrScan()
                }
            }

            5 -> {
                (this.owner as TransferDarkModeFragment).run {
                    // The guard skips the work when settings already hold 2, so repeated clicks do
                    // not set the night mode again or re-raise the change flag.
                    if (settings.darkMode != 2) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        settings.darkMode = 2
                        // The flag is raised only after settings hold the new value, so anything
                        // that reads it sees the updated setting.
                        viewModel.darkModeChanged.value = true
                    }
                }
            }

            6 -> {
                (this.owner as TransferGrantFragment).run {
                    // navigator may be null once the fragment is detached, in which case the
                    // click does nothing.
                    navigator?.onBackPressed()
                }
            }

            7 -> {
                (this.owner as TransferGuideFragment).run {
                    navigator?.onBackPressed()
                }
            }

            8 -> {
                (this.owner as TransferQrFragment).run {
                    navigator?.onBackPressed()
                }
            }

            else -> {
                (this.owner as TransferSpeedFragment).run {
                    navigator?.onBackPressed()
                }
            }
        }
    }
}
