package common

import android.webkit.MimeTypeMap

object CommonUtils {
    /** The MIME type for the file name's extension, or a generic binary type. */
    @JvmStatic
    fun findMimeType(fileName: String): String {
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", and no dot gives an
        // empty extension. Lowercasing lets "IMG.JPG" match "jpg".
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }

    /**
     * The app's file category code for a MIME type: 11 images, 12 videos, 13 audio, 7 APKs, 10
     * every other file.
     */
    @JvmStatic
    fun getMediaCategory(mimeType: String?): Int = when {
        mimeType == null -> 10
        mimeType.startsWith("image/") -> 11
        mimeType.startsWith("video/") -> 12
        mimeType.startsWith("audio/") -> 13
        // The APK type must match exactly; it is checked after the media prefixes.
        mimeType == "application/vnd.android.package-archive" -> 7
        else -> 10
    }
}
