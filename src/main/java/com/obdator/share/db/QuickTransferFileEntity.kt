/*
 * Defines the Room row for one quick-transfer file, holding its metadata, direction and progress
 * counters, and implements Serializable.
 */
package com.obdator.share.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.FileOutputStream
import java.io.Serializable

/**
 * 快速传输的文件实体对象
 */
@Entity(tableName = "quick_transfer_table")
data class QuickTransferFileEntity(
    @PrimaryKey val fileUUID: String,  //UUID 主键
    val fileName: String,       //文件名称
    val fileSize: Long,         //文件的大小
    val mimeType: String,       //文件的类型
    val fileType: Int,          //文件的类型
    val fileThumbnail: String,  //文件缩略图路径
    val senderIp: String,
    val senderName: String,     //发送人的用户名称
    val senderHead: Int,        //头像资源
    val isSend: Boolean,        //是否发送消息
    var transferFilePath: String,  //传输文件的地址
    var state: Int = 0,         //传输状态
    var transferLength: Long = 0,  //传输文件的长度
    var createTime: Long = System.currentTimeMillis(), //创建时间
    var beginTime: Long = 0, //开始传输时间
    var completeTime: Long = 0, //结束传输时间
    var speed: Long = 0 //传输速度
) : Serializable {
    @Ignore
    var currentSpeed = 0L

    @Ignore
    var lastUpdateTime = System.currentTimeMillis()

    /**
     * This field is not persisted, so a loaded entity always starts with a null stream.
     */
    @Ignore
    var outputStream: FileOutputStream? = null

    /**
     * This property is declared in the class body but is still a column, added by MIGRATION_1_2
     * with default '' to match this initializer.
     */
    var toName = ""    /// 接受者的名称

    /**
     * Existing rows read 0 here because the migration adds this column with DEFAULT 0.
     */
    var connectedTime = 0L

    var sendOrReceiveTime = 0L
}
