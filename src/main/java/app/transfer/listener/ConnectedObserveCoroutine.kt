/*
 * Goes through every file in every category of the selected-files map, rewrites its path, fills in
 * a missing thumbnail for types 11 and 12, and passes each existing file to the socket client on
 * its own. It then clears the selection and loading flag on the main thread, whether the run
 * succeeds or fails.
 */
package app.transfer.listener

import android.graphics.Bitmap
import android.net.Uri
import files.FileUtils
import com.obdator.share.ShareApp
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.bumptech.glide.Glide
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the paths of the chosen files, creates missing thumbnails for file types 11 and 12,
 * hands existing files to the socket client and then clears the selection on the main thread.
 */
suspend fun observeChosenFiles(fragment: TransferConnectedFragment) {
    try {
        // Read once, so every startSending call in this run gets the same start time.
        val startTime = System.currentTimeMillis()
        fragment.viewModel.selectedFiles.value?.forEach { (category, files) ->
            files.forEach { file ->
                val realFilePath = if (file.filePath.contains("://")) {
                    FileUtils.getPathFromUri(ShareApp.appContext, Uri.parse(file.filePath))
                } else {
                    file.filePath
                }

                // A URI that cannot be resolved leaves filePath empty, and the send step below
                // skips the file because realFilePath is null.
                file.filePath = realFilePath ?: ""

                if ((file.fileType == 11 || file.fileType == 12) &&
                    AsyncFileHelpers.getFile(file.filePath).exists() &&
                    (file.fileType == 11 || file.fileType == 12) &&
                    file.fileThumbnail.isNullOrEmpty()
                ) {
                    try {
                        // submit().get() blocks until Glide finishes, so this must run off the
                        // main thread, as ConnectedClickListener arranges. Any failure only
                        // empties the thumbnail, and the loop goes on.
                        val bitmap = Glide.with(fragment)
                            .asBitmap()
                            .load(file.filePath)
                            .centerCrop()
                            .submit()
                            .get()
                        val resultPath = AsyncFileHelpers.bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG)
                        file.fileThumbnail = resultPath ?: ""
                    } catch (e: Exception) {
                        file.fileThumbnail = ""
                    }
                }

                // send
                if (realFilePath != null && AsyncFileHelpers.getFile(realFilePath).exists()) {
                    val client = fragment.viewModel.webSocketClient
                    // With no client, the file is skipped without notice.
                    if (client != null) {
                        client.startSending(
                            arrayListOf(file.toSendFile()),
                            startTime
                        )
                    }
                }
            }
        }

        // LiveData's value setter must run on the main thread, so the reset switches there.
        withContext(Dispatchers.Main) {
            clearChosenFiles(fragment)
        }
    } catch (e: Exception) {
        // An exception outside the thumbnail block stops the remaining files. Files handled before
        // it have already been passed to the client.
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            resetChosenFiles(fragment)
        }
    }
}
