/*
 * Describes a file to send; each instance gets a random UUID unless one is passed.
 */
package com.obdator.share.data

import java.io.Serializable
import java.util.UUID

data class SendFile(
    val fileName: String,
    val fileSize: Long,
    val mimeType: String,
    val fileType: Int,
    val fileThumbnail: String,
    val filePath: String,
    val fileUUID: String = UUID.randomUUID().toString()
):Serializable{
    /**
     * Equality is by reference, not by field values.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
