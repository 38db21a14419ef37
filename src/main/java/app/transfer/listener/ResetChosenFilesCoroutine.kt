package app.transfer.listener

import com.obdator.share.ui.fragment.TransferConnectedFragment

/** Main-thread failure path: wipe the list and reset the loading state. */
fun resetChosenFiles(fragment: TransferConnectedFragment) {
    // Does the same work as the success path, emptying the list and ending loading.
    fragment.viewModel.selectedFiles.value?.clear()
    fragment.viewModel.loadingState.value = false
}
