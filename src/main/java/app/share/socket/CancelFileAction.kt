/*
 * Writes the given transfer file record back through the owning client's DAO when invoked.
 */
package app.share.socket

import com.obdator.share.db.QuickTransferFileEntity

class CancelFileAction(
    private val owner: MessageSocketClient,
    private val file: QuickTransferFileEntity
) {
    operator fun invoke() {
        owner.transferDao.updateFile(file)
    }
}
