/*
 * One click listener class serves several views, picked by the kind given at construction: 0 goes
 * back, 1 collapses the sheet, and any other value toggles the selected-files sheet. Opening
 * starts a refresh of the sheet data on the IO dispatcher, then hides the keyboard, expands the
 * sheet, shows the shadow and a message on the click thread.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.R
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import helper.ToastHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers

class ChooseFileClickListener2(private val fragment: TransferChooseFileFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.onBack()
            }
            1 -> {
                fragment.collapseSheet()
            }
            else -> {
                // Toggles the selected-files sheet: collapse when expanded, otherwise refresh and expand it
                if (fragment.sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    fragment.collapseSheet()
                } else {
                    // The refresh is started before the binding check, so it runs even when the
                    // binding is null.
                    fragment.launchCoroutine(Dispatchers.IO, UpdateBottomDataAction(fragment))
                    // With a null binding the sheet is neither expanded nor shown, and no message
                    // appears.
                    fragment.binding?.let {
                        ToastHelper.hideKeyboard(fragment.context, it.searchPanel.searchInput)
                        fragment.sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        it.shadowView.visibility = View.VISIBLE
                        // Passing null for all four sides removes every compound drawable from the
                        // label.
                        it.selectedBottomPanel.label.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                        // This message appears only on the opening path, never when collapsing.
                        fragment.showMessage(R.string.transfer_choose_file_selected)
                    }
                }
            }
        }

    }

}
