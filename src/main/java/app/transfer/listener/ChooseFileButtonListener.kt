/*
 * Handles two buttons of the file-choosing screen, chosen by action. Action 0 collapses an
 * expanded sheet, dismisses an open search panel, then either goes back or opens a scan screen.
 * Any other action only collapses the sheet.
 */
package app.transfer.listener

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import com.obdator.share.ui.fragment.TransferScanFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import helper.ToastHelper

class ChooseFileButtonListener(val fragment: TransferChooseFileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action){
            0 ->{
                if (fragment.sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    fragment.collapseSheet()
                }
                // Stays false when the binding or the panel is null, so the search cleanup below
                // is skipped.
                var isSearchVisible = false
                fragment.binding?.searchPanel?.root?.let {
                    isSearchVisible = it.visibility == View.VISIBLE
                }

                if (isSearchVisible) {
                    fragment.binding?.searchPanel?.root?.visibility = View.GONE
                    // The text is cleared and the keyboard hidden, so the panel holds no input
                    // when it is shown again.
                    fragment.binding?.searchPanel?.searchInput?.setText("")
                    ToastHelper.hideKeyboard(fragment.context, fragment.binding?.searchPanel?.searchInput)
                    val context = fragment.context
                    if (context is Activity) {
                        // Only an Activity has a window to set; with any other context, or none,
                        // the soft input mode is left as it was.
                        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                }
                // enabled is set before navigating, so both exit paths publish it.
                fragment.viewModel.enabled.value = true
                // A screen opened with "from" set to "fromConnected" goes back instead of opening
                // the scan screen.
                if (fragment.arguments?.getString("from") == "fromConnected") {
                    var navigator = fragment.navigator
                    navigator?.onBackPressed()
                    return
                }
                var barFragment = TransferScanFragment()
                var barbBundle = Bundle()
                // The scan screen receives the same "from" argument key, naming this screen as its
                // opener.
                barbBundle.putString("from", "TransferChooseFileFragment")
                barFragment.arguments = barbBundle
                fragment.navigator?.onTransferFinished(barFragment)
            }
            else ->{
                fragment.collapseSheet()
            }
        }

    }
}
