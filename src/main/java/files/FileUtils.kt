package files

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /**
     * The file system path of a MediaStore [uri] (its DATA column), the path itself for a file
     * uri, or null when neither is known.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // A file uri needs no query, because its path is the file path.
        if (uri.scheme == "file") return uri.path
        return try {
            // use closes the cursor. A null cursor or an empty result gives null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
