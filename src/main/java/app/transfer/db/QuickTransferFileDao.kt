/*
 * Declares the quick-transfer file table's access: single-row insert and update, two LiveData
 * streams (one filtered by a send flag, one by a Long), and two deletions.
 */
package app.transfer.db

import androidx.lifecycle.LiveData
import com.obdator.share.db.QuickTransferFileEntity

/**
 * Access to quick_transfer_table; Room's generated [QuickTransferFileDaoImpl] implements it.
 */
interface QuickTransferFileDao {
    fun insertFile(file: QuickTransferFileEntity)

    fun updateFile(file: QuickTransferFileEntity)

    fun observeFilesBySend(isSend: Boolean): LiveData<List<QuickTransferFileEntity>>

    fun observeFilesSince(since: Long): LiveData<List<QuickTransferFileEntity>>

    fun deleteUnfinished()

    /**
     * The only suspend member, so it has to be called from a coroutine or another suspend
     * function.
     */
    suspend fun deleteByUuid(uuid: String)
}
