/*
 * Serializable entry for a file that can be chosen, carrying name, size, MIME type, paths and tab
 * info. dataType marks a row as a title or as content. cloneNew builds a copy of another entry,
 * and toSendFile turns this one into a SendFile.
 */
package com.obdator.share.data

import java.io.Serializable

data class ChooseFile(
    val fileName: String = "",
    val fileSize: Long = 0, val mimeType: String = "", val fileType: Int = 0,
    var fileThumbnail: String = "", var filePath: String = "",
    var duration: Long? = 0, var belongTab: Int = -1, var title: String? = null
) : Serializable {

    /**
     * Declared outside the primary constructor, so data-class equals, hashCode and copy ignore
     * these fields and sort.
     */
    var isSystemApp = false
    var appLastUpdateTime = 0L
    var dataType = TYPE_CONTENT

    /**
     * Copies from the argument, not from this. duration and belongTab revert to 0 and -1, and sort
     * is not copied.
     */
    fun cloneNew(cFile: ChooseFile): ChooseFile {
        return ChooseFile(
            cFile.fileName,
            cFile.fileSize, cFile.mimeType, cFile.fileType, cFile.fileThumbnail, cFile.filePath
        ).apply {
            isSystemApp = cFile.isSystemApp
            appLastUpdateTime = cFile.appLastUpdateTime
            title = cFile.title
            dataType = cFile.dataType
        }
    }

    fun toSendFile(): SendFile {
        return SendFile(
            fileName,
            fileSize, mimeType, fileType, fileThumbnail, filePath
        )
    }

    var sort = 0

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
    }
}
