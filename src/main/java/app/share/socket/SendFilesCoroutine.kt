/*
 * Starts sending a batch of files to the connected peer. If the peer's IP cannot be found, it
 * fails every file and stops. Otherwise it builds one QuickTransferFileEntity per file, caches it
 * in sendFileMap and inserts it through the DAO. It then sends a single ContentSendFileStart
 * message for the whole batch with the given time. SendFileCompleteCoroutine later reads those map
 * entries when each send finishes.
 */
package app.share.socket

import com.obdator.share.data.SendFile
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.socket.message.content.ContentSendFileStart
import java.net.InetSocketAddress

// 发送文件
class SendFilesCoroutine(
    private val client: MessageSocketClient,// socket 客户端
    private val files: List<SendFile>,      // 文件列表
    private val time: Long                  // 时间
) {
    operator fun invoke() {
        // 先获取 ip 地址
        val inetSocketAddress: InetSocketAddress? = client.remoteSocketAddress
        val address: String? = inetSocketAddress?.address?.hostAddress
        // A null address and an empty address both count as missing. No entities are cached or
        // inserted in that case.
        if (address.isNullOrEmpty()) {
            files.forEach { client.finishTransfer(it.fileUUID, fromPeer = false, isError = true) }
            return
        }

        // 缓存 sendFiles
        files.forEach { sendFile ->
            synchronized(sendFile.fileUUID) {     // fileUUID 可作为唯一键
                // 构建 entity 对象，本地端 -> 对端
                // db
                val entity = QuickTransferFileEntity(
                    sendFile.fileUUID, sendFile.fileName,
                    sendFile.fileSize, sendFile.mimeType, sendFile.fileType,
                    sendFile.fileThumbnail, address, client.userName,
                    client.userHead, true, sendFile.filePath,
                    0, 0
                ).apply {
                    // user
                    toName = client.model.peerName    // 客户端登记的对端名称
                    connectedTime = client.model.connectedTime
                    // time
                    sendOrReceiveTime = time        // 客户端传入的发送时间
                }

                // 缓存文件信息
                client.sendFileMap[entity.fileUUID] = entity
                client.transferDao.insertFile(entity)
            }
        }

        // The message is sent only after every entity is in sendFileMap, so the completion
        // handling can find each file.
        client.sendMessage(ContentSendFileStart(files), time)
    }
}
