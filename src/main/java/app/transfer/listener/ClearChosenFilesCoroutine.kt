package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment

/** Main-thread success path: reset the chosen file list/state. */
fun clearChosenFiles(fragment: TransferConnectedFragment) {
    // Empties the list in place and ends the loading state.
    fragment.viewModel.selectedFiles.value?.clear()
    fragment.viewModel.loadingState.value = false
}
