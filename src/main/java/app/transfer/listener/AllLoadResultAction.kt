/*
 * Finishes a full load: resets the chooser's loading state, hides the search panel's loading view
 * if a binding exists, and clears isSearching.
 */
package app.transfer.listener

import com.obdator.share.ui.fragment.TransferChooseFileFragment

/**
 * 功能：全部加载完成
 */
class AllLoadResultAction(
    private val fragment: TransferChooseFileFragment
) {
    operator fun invoke() {
        // ============================== 全部加载完成 ==============================
        TransferChooseFileFragment.resetLoadingState(fragment)
        fragment.binding?.searchPanel?.loadingView?.hide()
        fragment.isSearching = false
    }
}
