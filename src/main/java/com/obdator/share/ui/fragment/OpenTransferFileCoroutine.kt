/*
 * Opens one transfer-history entry by its fileType when run from a coroutine. For fileType 7 the
 * file is read as an APK: if its package is installed and the file's version code is not higher
 * than the installed one, the installed app is launched; otherwise the file goes to
 * CollectionUtils.openFile. For fileType 11 and 12 it builds a PreviewEntity list from the
 * matching entries of fileList and opens it at the tapped entry, in PhotoPreviewPopup or
 * VideoPlayActivity. Any other type goes straight to openFile.
 */
package com.obdator.share.ui.fragment

import androidx.appcompat.app.AppCompatActivity
import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.image.PhotoPreviewPopup
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import app.util.CollectionUtils
import java.io.File
import transfer.model.SelectableItem
import app.storage.FileTypeIcons
import app.storage.TransferUtil

/**
 * 在协程中打开传输文件。
 */
internal class OpenTransferFileCoroutine(
    private val bean: QuickTransferFileBean,
    private val fragment: TransferHistorySubFragment,
    private val fileList: List<SelectableItem<QuickTransferFileBean>>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val bean = bean
        when (bean.fileType) {
            7 -> {
                val packageName = TransferUtil.getApkPackageName(
                    ShareApp.appContext,
                    path = bean.transferFilePath,
                )
                if (!packageName.isNullOrEmpty() && TransferUtil.isPackageInstalled(packageName)) {
                    // A missing version code on either side becomes 0, so when both are missing 0
                    // > 0 is false and the installed app is launched.
                    val currentVC = TransferUtil.getApkVersionCode(
                        ShareApp.appContext,
                        bean.transferFilePath,
                    ) ?: 0L
                    val installedVC = TransferUtil.getVersionCode(packageName) ?: 0L
                    // Example: file code 5 against installed 3 opens the APK file; equal codes 4
                    // and 4 launch the installed app instead.
                    if (currentVC > installedVC) {
                        fragment.activity?.let { CollectionUtils.openFile(it, File(bean.transferFilePath), bean.mimeType) }
                    } else {
                        TransferUtil.launchApp(packageName)
                    }
                } else {
                    // Reached when no package name can be read from the file or that package is
                    // not installed.
                    fragment.activity?.let { CollectionUtils.openFile(it, File(bean.transferFilePath), bean.mimeType) }
                }
            }
            11 -> {
                // Returns early, showing nothing, when the fragment has no activity.
                val activity = fragment.activity as AppCompatActivity? ?: return
                // Only entries with fileType 11 and dataType 1 are paged, so the tapped bean is
                // found only if it passes the same filter.
                val arr = fileList.filter {
                    it.value.fileType == 11 && it.value.dataType == 1
                }
                var index = 0
                var current = 0
                val arr2 = arr.map {
                    val value = it.value
                    // current keeps the last index whose path matches; with no match it stays 0
                    // and the preview opens at the first item. Example: paths a, b, c with bean b
                    // give current 1.
                    if (value.transferFilePath == bean.transferFilePath) {
                        current = index
                    }
                    index++
                    PreviewEntity(
                        title = value.fileName,
                        path = value.transferFilePath,
                        mimeType = value.mimeType,
                    )
                }
                val entities = ArrayList<PreviewEntity>()
                entities.addAll(arr2)
                PhotoPreviewPopup.show(activity, current, entities)
            }
            12 -> {
                val activity = fragment.activity as AppCompatActivity? ?: return
                // Same filtering and index search as the fileType 11 branch, applied to fileType
                // 12 entries for the video player.
                val arr = fileList.filter {
                    it.value.fileType == 12 && it.value.dataType == 1
                }
                var index = 0
                var current = 0
                val arr2 = arr.map {
                    val value = it.value
                    if (value.transferFilePath == bean.transferFilePath) {
                        current = index
                    }
                    index++
                    PreviewEntity(
                        title = value.fileName,
                        path = value.transferFilePath,
                        mimeType = value.mimeType,
                    )
                }
                // The received page (fileType 0) tints the page and bar with the accent color and
                // uses -1 for the button; otherwise -1 is passed for both and the button gets
                // -16777216.
                val secondMode = fragment.fileType == 0
                val intent = VideoPlayActivity.createIntent(
                    activity,
                    arr2.toMutableList(),
                    current,
                    FileTypeIcons.transferTag,
                    posterBg = if (secondMode) {
                        fragment.resources.getColor(R.color.blk_eb4343)
                    } else {
                        -1
                    },
                    bottomBarBg = if (secondMode) {
                        fragment.resources.getColor(R.color.blk_eb4343)
                    } else {
                        -1
                    },
                    playButtonTint = if (secondMode) {
                        -1
                    } else {
                        -16777216
                    },
                )
                activity.startActivity(intent)
            }
            else -> {
                // Types other than 7, 11 and 12 are opened directly, and nothing happens if the
                // fragment has no activity.
                fragment.activity?.let { CollectionUtils.openFile(it, File(bean.transferFilePath), bean.mimeType) }
            }
        }
    }
}
