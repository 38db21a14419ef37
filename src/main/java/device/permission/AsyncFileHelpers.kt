package device.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.permission.Arguments
import com.obdator.share.R
import helper.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * An instance is the permission ports' UI configuration (see app.storage.PermissionPortsInit);
 * the companion holds the helpers that the app calls: permissions, files and uris, thumbnails,
 * media durations, system bars and coroutines.
 */
class AsyncFileHelpers {
    companion object {

        /**
         * True when every permission is granted. MANAGE_EXTERNAL_STORAGE is not a runtime
         * permission: from Android 11 on it counts as granted when the app manages all files.
         */
        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
            // Below Android 11 this permission always reads as not granted; the SDK check also
            // guards isExternalStorageManager, which exists only from API 30. An empty permission
            // list gives true.
            if (it == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }

        /** The storage permission's dialog texts; [config] adds none of its own. */
        @JvmStatic
        fun createStorageDialogArguments(config: AsyncFileHelpers): Arguments = Arguments().apply {
            title = ToastHelper.getString(R.string.grant_permission)
            description = ToastHelper.getString(R.string.storage_permission_desc)
            positive = ToastHelper.getString(R.string.fc_grant)
            negative = ToastHelper.getString(R.string.fc_deny)
        }

        @JvmStatic
        fun getFile(path: String): File = File(path)

        /** A content uri for [file] through the app's FileProvider ("<package>.fileprovider"). */
        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        /** The bitmap compressed in [format] as a Base64 string, or null without a bitmap. */
        @JvmStatic
        fun bitmapToBase64(bitmap: Bitmap?, format: Bitmap.CompressFormat): String? {
            if (bitmap == null) return null
            val out = ByteArrayOutputStream()
            // Quality 100; PNG ignores the quality value.
            bitmap.compress(format, 100, out)
            // NO_WRAP keeps the result on one line without line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }

        /** The media file's duration in milliseconds, 0 when it cannot be read. */
        @JvmStatic
        fun getVideoDuration(file: File): Long {
            val retriever = MediaMetadataRetriever()
            // A file that cannot be opened, or a missing or non-numeric duration, gives 0.
            return try {
                retriever.setDataSource(file.absolutePath)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                0L
            } finally {
                // release runs on every path, including the failed one.
                retriever.release()
            }
        }

        /** The media file's duration as "m:ss", or "h:mm:ss" from an hour on. */
        @JvmStatic
        fun durationText(file: File): String {
            // Truncates to whole seconds. 3,725,400 ms gives "1:02:05" and 65,000 ms gives "1:05";
            // under a second or unreadable gives "0:00".
            val seconds = getVideoDuration(file) / 1000
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            // String.format uses the default locale, so the digits follow it.
            return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
        }

        /** Content is laid out behind the status and navigation bars, which stay shown. */
        @JvmStatic
        fun showSystemBars(activity: Activity) {
            // Replaces every flag, which also clears the hiding flags that hideSystemBars sets.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }

        /** Full screen: both bars hidden until the user swipes them in. */
        @JvmStatic
        fun hideSystemBars(activity: Activity) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                // With IMMERSIVE_STICKY, bars swiped in hide again by themselves.
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        /**
         * The Job is a child of scope, so cancelling scope cancels it.
         */
        @JvmStatic
        fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend () -> Unit): Job =
            scope.launch(context) { block() }

        /**
         * Returns to the caller's context once block returns.
         */
        suspend fun <T> switchContext(context: CoroutineContext, block: suspend () -> T): T =
            withContext(context) { block() }

        suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
    }
}
