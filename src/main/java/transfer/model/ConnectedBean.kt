/*
 * Holds one transfer session's time, sender name and head value, direction, file type and files.
 */
package transfer.model

import com.obdator.share.data.QuickTransferFileBean

data class ConnectedBean(
    val sendTime: Long,
    val senderName: String,
    val senderHead: Int,
    val isSend: Boolean,
    val fileType: Int,
    val list: List<QuickTransferFileBean>
)
