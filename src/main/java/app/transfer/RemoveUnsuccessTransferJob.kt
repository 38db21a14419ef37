package app.transfer

import com.obdator.share.viewmodel.TransferViewModel

class RemoveUnsuccessTransferJob(val viewModel: TransferViewModel) {
    /**
     * Called as a function; it returns when the unfinished rows are deleted.
     */
    suspend operator fun invoke() {
        viewModel.fileDao.deleteUnfinished()
    }
}
