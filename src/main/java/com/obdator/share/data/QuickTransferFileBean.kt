/*
 * Holds one quick-transfer file record, filled from a stored QuickTransferFileEntity by fromEntity
 * and turned into a ChooseFile by toChooseFile. Body-declared fields stay outside the data-class
 * equals, hashCode and copy.
 */
package com.obdator.share.data

import com.obdator.share.db.QuickTransferFileEntity
import java.io.Serializable

data class QuickTransferFileBean(
    val fileUUID: String = "",
    var fileName: String = "",
    var fileSize: Long = 0,
    val mimeType: String = "",
    var fileType: Int = 0,
    val fileThumbnail: String = "",
    val senderIp: String = "",
    var senderName: String = "",
    val senderHead: Int = 0,
    var isSend: Boolean = true,
    val transferFilePath:String = "",
    var state: Int = 0,
    var transferLength: Long = 0,
    var createTime: Long = 0,//创建时间
    var beginTime: Long = 0,//开始传输时间
    var completeTime: Long = 0,//传输结束时间
    var speed: Long = 0//传输速度
):Serializable{
    var connectedTime: Long = 0//互相连上的时间
    var sendOrReceiveTime: Long = 0//发送或接收时间
    var belongTab = -1
    var toName = ""
    /**
     * Row kind: TYPE_TITLE (0) or TYPE_CONTENT (1); fromEntity leaves it at content.
     */
    var dataType = TYPE_CONTENT

    fun toChooseFile():ChooseFile{
        // Only the six descriptive fields and belongTab carry over; transfer state, timings and
        // sender data are dropped.
        return ChooseFile(fileName,fileSize,mimeType,fileType,fileThumbnail,transferFilePath).apply {
            belongTab = this@QuickTransferFileBean.belongTab
        }
    }

    companion object{
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1


        /**
         * Arguments are positional, so their order must match the constructor; several share a
         * type (Long, Int, String), so a misordering compiles and silently swaps values.
         */
        fun fromEntity(entity: QuickTransferFileEntity): QuickTransferFileBean {
            return QuickTransferFileBean(
                entity.fileUUID,
                entity.fileName,
                entity.fileSize,
                entity.mimeType,
                entity.fileType,
                entity.fileThumbnail,
                entity.senderIp,
                entity.senderName,
                entity.senderHead,
                entity.isSend,
                entity.transferFilePath,
                entity.state,
                entity.transferLength,
                entity.createTime,
                entity.beginTime,
                entity.completeTime,
                entity.speed).apply {
                // Body properties are not constructor parameters, so they are copied here after
                // construction.
                toName = entity.toName
                connectedTime = entity.connectedTime
                sendOrReceiveTime = entity.sendOrReceiveTime
            }
        }
    }
}
