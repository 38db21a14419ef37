/*
 * Finishes a received file. It checks that the downloaded file exists and matches the sender's
 * size, picks a subfolder by fileType, and rejects any target that would fall outside that folder.
 * It then moves the download there, copying it if the move fails, marks the entity complete in the
 * DAO and deletes any leftover download. Every failure path ends the transfer through
 * client.finishTransfer with isError = true.
 */
package app.share.socket

import analytics.Analytics
import android.os.Build
import app.storage.TransferUtil
import app.util.CollectionUtils
import com.obdator.share.db.QuickTransferFileEntity
import device.permission.AsyncFileHelpers
import files.FileCopier
import kotlinx.coroutines.delay
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class ReceiveFileCoroutine(
    private val file: File,                     // 下载下来的本地临时文件
    private val entity: QuickTransferFileEntity,// 发送端文件信息实体
    private val client: MessageSocketClient     // socket客户端
) {

    suspend operator fun invoke() {
        // 本地文件不存在 或者 和发送端文件大小不一致，则认为传输失败
        if (!(file.exists() && entity.fileSize == file.length())) {
            // 延迟一会再判断
            delay(2000)
            // An error is reported only if the entity is still below state 2 after the wait, so a
            // file that was completed in the meantime is not marked as failed.
            if (entity.state < 2) {
                client.finishTransfer(entity.fileUUID, fromPeer = false, isError = true)
            }
            return
        }

        // 判断本地文件路径
        val typeName = when (entity.fileType) {
            10 -> "Documents"
            11 -> "Image"
            12 -> "Video"
            13 -> "Audio"
            else -> "Other"
        }
        val targetDirPath = TransferUtil.getSubDir("AnyShare/$typeName").absolutePath
        val source = AsyncFileHelpers.getFile(entity.transferFilePath) // 已下载的文件
        val target = File(targetDirPath, entity.fileName) // 要存放到的文件
        // 目标文件必须位于目标目录之内
        val targetDirCanonical = File(targetDirPath).canonicalPath + File.separator
        if (!target.canonicalPath.startsWith(targetDirCanonical)) {
            client.finishTransfer(entity.fileUUID, fromPeer = false, isError = true)
            return
        }
        // Move file.
        // 移动文件
        val result = try {
            var isRenameSuccess = true
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // ATOMIC_MOVE throws if the file cannot be moved atomically, for example
                    // across file stores. The catch below then sends the file to the copy
                    // fallback.
                    Files.move(source.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE)
                } else {
                    isRenameSuccess = source.renameTo(target)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isRenameSuccess = false
            }

            if (!isRenameSuccess) {
                // Used when renameTo returns false or the move throws. The source is left in place
                // and removed later.
                FileCopier.copy(source, target)
            }

            // The target path becomes the result only if the file really exists after the move or
            // copy. Otherwise the result is null and the transfer fails.
            if (target.exists()) {
                CollectionUtils.refreshMediaStore(target)
                target.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly written target from a failed copy is removed so that no incomplete file
            // stays in the shared folder.
            if (target.exists()) {
                target.delete()
            }
            null
        }

        // 处理入库和删除文件
        if (result != null) {
            // The path is read before transferFilePath is overwritten below. After a successful
            // move this file no longer exists, so the delete only matters after a copy.
            val pendingFile = AsyncFileHelpers.getFile(entity.transferFilePath)
            // cache db.
            entity.apply {
                // State 2 marks the file complete. The delayed error checks test state < 2, so
                // they will skip it.
                state = 2
                transferFilePath = result
                completeTime = System.currentTimeMillis()
            }
            client.transferDao.updateFile(entity)

            // 删除传输下来的文件
            if (pendingFile.exists()) {
                pendingFile.delete()
            }

            // 记录分析
            Analytics.logEvent(
                "fileshare_file_received",
                hashMapOf("result" to "success", "type" to entity.mimeType)
            )
        } else {
            client.finishTransfer(entity.fileUUID, fromPeer = false, isError = true)
        }
    }
}
