/*
 * Opens a tapped transfer item according to its fileType. For type 7, the file goes to
 * CollectionUtils.openFile or the installed package is launched. Type 11 shows the received images
 * in PhotoPreviewPopup, and type 12 starts VideoPlayActivity over the received videos. Every other
 * type goes straight to openFile. fileList supplies the sibling items for the two gallery cases.
 */
package com.obdator.share.ui.fragment

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.image.PhotoPreviewPopup
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import java.io.File
import app.storage.FileTypeIcons
import app.storage.TransferUtil
import app.util.CollectionUtils

class OpenQuickFileLambda(
    private val bean: QuickTransferFileBean,
    private val fragment: TransferConnectedFragment,
    private val fileList: List<QuickTransferFileBean>,
) {
    fun invoke() {
        when (bean.fileType) {
            7 -> {
                // 安装应用或跳转到已安装的应用
                val spn = TransferUtil.getApkPackageName(ShareApp.appContext, bean.transferFilePath) ?: ""
                // A package name that cannot be read (empty) or one that is not installed leads to
                // opening the file itself.
                if (spn.isEmpty() || TransferUtil.isPackageInstalled(spn).not()) {
                    fragment.activity?.let {
                        CollectionUtils.openFile(
                            it,
                            File(bean.transferFilePath),
                            bean.mimeType
                        )
                    }
                } else {
                    val spv = TransferUtil.getApkVersionCode(ShareApp.appContext, bean.transferFilePath) ?: 0
                    val sv = TransferUtil.getVersionCode(spn) ?: 0
                    // Only a strictly higher archive version opens the file; an equal or lower one
                    // launches the installed app, e.g. archive 5 against installed 5 launches. A
                    // null version counts as 0 on either side.
                    if (spv > sv) {
                        fragment.activity?.let {
                            CollectionUtils.openFile(
                                it,
                                File(bean.transferFilePath),
                                bean.mimeType
                            )
                        }
                    } else {
                        // 跳转到已安装的应用
                        TransferUtil.launchApp(spn)
                    }
                }
            }
            
            11 -> {
                // With no activity, the tap is ignored; an activity that is not an
                // AppCompatActivity makes the cast throw.
                val activity = fragment.activity as AppCompatActivity? ?: return
                // 过滤出所有接收的图片文件
                val receivedFiles = fileList.filter { 
                    it.fileType == 11 && 
                    it.state == 2 && 
                    it.dataType == 1 
                }

                var currentPosition = 0

                // currentPosition keeps the last index whose path matches the tapped bean and
                // stays 0 if none matches, e.g. paths [a, b, c] with b tapped gives 1.
                val previewData = receivedFiles.mapIndexed { index, file ->
                    if (file.transferFilePath == bean.transferFilePath) {
                        currentPosition = index
                    }
                    PreviewEntity(file.fileName, file.transferFilePath, file.mimeType)
                }
                
                PhotoPreviewPopup.show(activity, currentPosition, ArrayList<PreviewEntity>().apply { addAll(previewData) })
            }

            12 -> {
                val activity = fragment.activity as AppCompatActivity? ?: return
                // 过滤出所有接收的视频文件
                val receivedFiles = fileList.filter { 
                    it.fileType == 12 && 
                    it.state == 2 && 
                    it.dataType == 1 
                }

                var currentPosition = 0

                val previewData = receivedFiles.mapIndexed { index, file ->
                    if (file.transferFilePath == bean.transferFilePath) {
                        currentPosition = index
                    }
                    PreviewEntity(file.fileName, file.transferFilePath, file.mimeType)
                }

                // The receive side (source fromReceive) gets the purple poster and bar with a white play button;
                // other modes get white with a black button.
                val isReceive = fragment.source == "fromReceive"

                // The intent carries the same filtered list and position logic as the image case,
                // and it is started from the fragment rather than the activity.
                fragment.startActivity(
                    VideoPlayActivity.createIntent(
                        context = activity,
                        videoList = previewData.toMutableList(),
                        position = currentPosition,
                        posterIcon = FileTypeIcons.transferTag,
                        posterBg = if (isReceive) fragment.resources.getColor(
                            R.color.purple_8A89FF
                        ) else Color.WHITE,
                        bottomBarBg = if (isReceive) fragment.resources.getColor(
                            R.color.purple_8A89FF
                        ) else Color.WHITE,
                        playButtonTint = if (isReceive) Color.WHITE else Color.BLACK,
                    )
                )
            }
            
            else -> {
                // 其他类型文件直接打开
                fragment.activity?.let {
                    // Files with no known handling type are passed to the system opener with their
                    // stored mimeType, and nothing happens when the fragment has no activity.
                    CollectionUtils.openFile(it, File(bean.transferFilePath), bean.mimeType)
                }
            }
        }
    }
}
