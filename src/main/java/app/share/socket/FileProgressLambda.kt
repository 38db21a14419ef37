/*
 * Progress callback for one file transfer: each call adds the byte count to the entity's totals
 * while holding a lock on its fileUUID, saves the entity at most once every 500 ms, and returns
 * whether the transfer should go on.
 */
package app.share.socket

import com.obdator.share.db.QuickTransferFileEntity

class FileProgressLambda(
    private val entity: QuickTransferFileEntity,
    private val client: MessageSocketClient
) : (Int) -> Boolean {

    override fun invoke(p1: Int): Boolean { // return if callback continue while transferring or not.
        entity.run {
            synchronized(fileUUID) {
                val now = System.currentTimeMillis()
                currentSpeed += p1  // 当前传输速度
                transferLength += p1    // 已传送的文件大小
                // throttle，每 500ms 更新一次进度
                if (now - lastUpdateTime >= 500) {
                    // The bytes were counted over a window of at least 500 ms, so doubling assumes
                    // a 500 ms window; for example, 300 bytes in the window gives a speed of 600
                    // per second.
                    speed = 2 * currentSpeed
                    currentSpeed = 0
                    lastUpdateTime = now
                    client.transferDao.updateFile(entity)
                }

                // state < 2 表示传输进行中
                return state < 2
            }
        }
    }
}
