/*
 * Forwards bottom sheet state changes to the owning fragment, calling its collapseSheet whenever
 * the sheet settles collapsed or hidden; slide progress is ignored.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(private val fragment: TransferChooseFileFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Both states count as closed, so dragging the sheet shut takes the same path as a kind 1
        // click.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.collapseSheet()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No-op
    }

}
