package app.transfer

import com.obdator.share.viewmodel.TransferViewModel

class RemoveUnsuccessTransferJob(val viewModel: TransferViewModel) {
    /**
     * Called as a function; it suspends until the store finishes removing entries.
     */
    suspend operator fun invoke() {
        viewModel.transferStore.removeUnsuccessful()
    }
}
