/*
 * Holds the same fields as a history entry, but wraps each file in a SelectableItem to track
 * selection.
 */
package transfer.model

import com.obdator.share.data.QuickTransferFileBean

data class HistorySelectableBean(
    val name: String,
    val time: Long,
    val isSend: Boolean,
    val fileType: Int,
    val selectableList: List<SelectableItem<QuickTransferFileBean>>
)
