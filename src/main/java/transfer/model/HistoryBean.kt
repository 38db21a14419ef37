/*
 * Holds one history entry's name, time, direction, file type and transferred files.
 */
package transfer.model

import com.obdator.share.data.QuickTransferFileBean

data class HistoryBean(
    val name: String,
    val time: Long,
    val isSend: Boolean,
    val fileType: Int,
    val list: List<QuickTransferFileBean>
)
