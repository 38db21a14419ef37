/*
 * Maps a MIME type to a file-type icon resource and loads it, picking the dark variant when the
 * current configuration is in night mode.
 */
package icons

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.obdator.share.filemgr.IconDocument

/**
 * The file-type icon for a MIME type, in its dark variant under night mode. A null or unmatched
 * type gets the unknown-file icon.
 */
object IconRegistry {

    fun getIcon(context: Context, mimeType: String?): Drawable? {
        // Lowercased, so case doesn't matter; null falls through every rule to Unknown.
        val mime = mimeType?.lowercase() ?: ""
        // First match wins, so order matters: an Office type such as ...spreadsheetml.sheet
        // contains "xml" but is caught as Excel first, and text/plain is taken before the general
        // text/ rule.
        val doc = when {
            mime == "application/vnd.android.package-archive" -> IconDocument.Apk
            mime.startsWith("audio/") -> IconDocument.Audio
            mime == "application/pdf" -> IconDocument.Pdf
            mime.contains("excel") || mime.contains("spreadsheet") -> IconDocument.Excel
            mime.contains("powerpoint") || mime.contains("presentation") -> IconDocument.PPT
            mime.contains("msword") || mime.contains("wordprocessing") -> IconDocument.Word
            mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar") -> IconDocument.Zip
            mime == "text/plain" -> IconDocument.Text
            mime.startsWith("text/") || mime.contains("json") || mime.contains("javascript") || mime.contains("xml") -> IconDocument.Code
            mime == "vnd.android.document/directory" -> IconDocument.Folder
            else -> IconDocument.Unknown
        }
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Drawn from the given context's resources and theme; the result may be null.
        return ContextCompat.getDrawable(context, if (night) doc.dark else doc.icon)
    }
}
