/*
 * Runs the delete flow once the user answers: on IO it removes each file's record by UUID and, if
 * asked, deletes the file from disk and refreshes the media store, then switches to Main to clear
 * the selection, show a toast and reset the fragment's selection. A false answer does nothing.
 */
package app.transfer.listener

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.util.CollectionUtils
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.ShareDataBase
import com.obdator.share.ui.fragment.TransferHistoryFragment
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers

internal suspend fun confirmDeleteCoroutine(confirmed: Boolean, files: List<QuickTransferFileBean>, deleteFromDisk: Boolean, fragment: TransferHistoryFragment, activity: FragmentActivity) {
    if (confirmed) {
        // Database and file work stay off the main thread.
        AsyncFileHelpers.switchContext(Dispatchers.IO) {
            deleteFilesCoroutine(files, deleteFromDisk, fragment, activity)
        }
    }
}

private suspend fun deleteFilesCoroutine(files: List<QuickTransferFileBean>, deleteFromDisk: Boolean, fragment: TransferHistoryFragment, activity: FragmentActivity) {
    // One DAO is fetched per call and reused for every file.
    val quickTransferDao = ShareDataBase.getDatabase(ShareApp.appContext).getQuickTransferDao()
    for (file in files) {
        // The record is removed whether or not the disk file exists or deleteFromDisk is set.
        quickTransferDao.deleteByUuid(file.fileUUID)
        if (deleteFromDisk) {
            val targetFile = AsyncFileHelpers.getFile(file.transferFilePath)
            if (targetFile.exists()) {
                targetFile.delete()
                // The media store is refreshed only for files that existed before deletion.
                CollectionUtils.refreshMediaStore(targetFile)
            }
        }
    }
    // The toasts and the selection reset run on Main.
    AsyncFileHelpers.switchContext(Dispatchers.Main) {
        showResultCoroutine(fragment, deleteFromDisk, activity)
    }
}

private fun showResultCoroutine(fragment: TransferHistoryFragment, deleteFromDisk: Boolean, activity: FragmentActivity) {
    // An empty list clears the selection for observers of selectedItems.
    fragment.viewModel.selectedItems.value = ArrayList()
    if (deleteFromDisk) {
        Toast.makeText(activity, R.string.file_explorer_delete_local_file_success, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(activity, R.string.clean_history_success_tips, Toast.LENGTH_SHORT).show()
    }
    fragment.resetSelection()
}
