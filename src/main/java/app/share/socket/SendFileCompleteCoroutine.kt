/*
 * Handles the sender-side result of one file. On success it marks the cached entity from
 * sendFileMap complete, saves it, logs an event and drops the map entry. On failure it waits two
 * seconds and reports an error unless the entity has reached state 2 by then.
 */
package app.share.socket

import analytics.Analytics
import com.obdator.share.db.QuickTransferFileEntity
import kotlinx.coroutines.delay

class SendFileCompleteCoroutine(
    private val success: Boolean,
    private val client: MessageSocketClient,
    private val entity: QuickTransferFileEntity
) {

    suspend operator fun invoke() {
        if (success) {
            // Update file from peer server complete.
            val send = client.sendFileMap[entity.fileUUID]
            if (send != null) {
                send.state = 2
                send.completeTime = System.currentTimeMillis()
                client.transferDao.updateFile(send)

                // 记录事件
                Analytics.logEvent(
                    "fileshare_file_sent",
                    hashMapOf("result" to "success", "type" to entity.mimeType)
                )
            }
            // The entry is removed even when no cached entity was found.
            client.sendFileMap.remove(entity.fileUUID)
        } else {
            delay(2000)
            if (entity.state < 2) {
                client.finishTransfer(entity.fileUUID, fromPeer = false, isError = true)
            }
        }
    }
}
