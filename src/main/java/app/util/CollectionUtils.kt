/*
 * Helpers for collection-to-array conversion, coroutine plumbing, closing resources, media files
 * and MIME types, navigation-bar detection, duration formatting and analytics events, all held in
 * one singleton object. The suppressions let the file reach library-internal types such as
 * Result.Failure, ContinuationImpl, Symbol and UndeliveredElementException. Most functions are
 * stateless and take everything they need as arguments. The media, event and image helpers read
 * shared state: the application context held by AppUtils, and the mEngine field, which must be
 * assigned before loadImage is called. failure and throwOnFailure work as a pair, and
 * getNavigationBarHeight and hasNavigationBar both rely on getNavigationBarBackgroundHeight.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_PROPERTY_TYPE"
)

package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.geometry.ImageEngine
import platform.AdPlatformCreator
import app.util2.AppUtils
import log.LogUtils
import com.renrafen.lib.statistical.StatisticalManager
import com.lanbelor.ads.AmberAdSdk
import device.permission.AsyncFileHelpers
import java.io.Closeable
import java.io.File
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.UndeliveredElementException

object CollectionUtils {
    @JvmField
    var initialized = false
    /**
     * Shared zero-length array that collectionToArray returns for every empty input, so callers
     * may get the same instance back each time.
     */
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOf()
    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without extra
     * locking; the same holds for appChannel below.
     */
    @JvmField
    @Volatile var appContext: Context? = null
    @JvmField
    @Volatile var appChannel: String? = null
    /**
     * Must be assigned before loadImage runs, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEngine: ImageEngine

    /**
     * Substrings that getMediaCategory looks for, after its image, video, audio and
     * package-archive checks have failed, to class a MIME type as a document.
     */
    @JvmField
    val DOCUMENT_MIME_KEYWORDS = arrayOf(
        "text",
        "pdf",
        "msword",
        "powerpoint",
        "presentation",
        "excel",
        "sheet",
        "works",
        "visio",
        "document",
        "epub",
        "ebook",
        "abiword"
    )

    /**
     * Holds the class-object monitor, so the call is serialized with any other code that locks
     * CollectionUtils::class.java.
     */
    @JvmStatic
    fun setDebugEnabled(paramBoolean: Boolean) {
        synchronized(CollectionUtils::class.java) { AppUtils.setDebugEnabled(paramBoolean) }
    }

    /**
     * Each Symbol is a distinct sentinel object compared by reference; its name only affects how
     * it prints.
     */
    @JvmField
    val resumeToken: Symbol =
        Symbol("RESUME_TOKEN")
    @JvmField
    val removedTask: Symbol =
        Symbol("REMOVED_TASK")
    @JvmField
    val closedEmpty: Symbol =
        Symbol("CLOSED_EMPTY")
    @JvmField
    val uninitialized =
        Symbol("UNINITIALIZED")

    /**
     * Copies the collection into paramArrayOfObject if it fits, or else into a new array of the
     * same component type, and follows the toArray(T[]) contract. It trusts size only as a first
     * guess, so a collection that grows or shrinks while being iterated still gives exactly the
     * elements the iterator produced.
     */
    @JvmStatic
    fun collectionToTypedArray(paramArray: Collection<*>, paramArrayOfObject: Array<Any?>): Array<Any?> {
        val size = paramArray.size
        // For an empty collection, the first slot of the caller's array is set to null to mark the
        // end, and that array is returned.
        if (size == 0) {
            if (paramArrayOfObject.isNotEmpty()) {
                paramArrayOfObject[0] = null
            }
            return paramArrayOfObject
        }
        val iterator = paramArray.iterator()
        if (iterator.hasNext()) {
            var j = 0
            @Suppress("UNCHECKED_CAST")
            var paramArrayOfObject1: Array<Any?> = if (size <= paramArrayOfObject.size) {
                paramArrayOfObject
            } else {
                java.lang.reflect.Array.newInstance(paramArrayOfObject.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val i = j + 1
                paramArrayOfObject1[j] = iterator.next()
                if (i >= paramArrayOfObject1.size) {
                    if (!iterator.hasNext()) {
                        return paramArrayOfObject1
                    }
                    // If the array fills up but the iterator still has elements, the array grows
                    // by about 1.5 times; with i = 4, (4*3+1) ushr 1 = 6.
                    j = i * 3 + 1 ushr 1
                    // If the growth formula fails to exceed i because the arithmetic overflowed,
                    // the length is capped at 2147483645, and OutOfMemoryError is thrown once even
                    // that cap is full.
                    if (j <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        j = 2147483645
                    }
                    paramArrayOfObject1 = Arrays.copyOf(paramArrayOfObject1, j)
                } else if (!iterator.hasNext()) {
                    // When fewer elements arrive than expected and the caller's array was used, a
                    // null terminator goes right after the last element. A newly built array is
                    // instead trimmed to exactly i elements.
                    if (paramArrayOfObject1 === paramArrayOfObject) {
                        paramArrayOfObject[i] = null
                        return paramArrayOfObject
                    }
                    return Arrays.copyOf(paramArrayOfObject1, i)
                }
                j = i
            }
        }
        if (paramArrayOfObject.isNotEmpty()) {
            paramArrayOfObject[0] = null
        }
        return paramArrayOfObject
    }

    /**
     * Works like collectionToTypedArray but always allocates an Object array, growing it by about
     * 1.5 times or trimming it to match what the iterator actually yields.
     */
    @JvmStatic
    fun collectionToArray(paramCollection: Collection<*>): Array<Any?> {
        val size = paramCollection.size
        if (size != 0) {
            val iterator = paramCollection.iterator()
            if (iterator.hasNext()) {
                var j = 0
                var paramCollection1: Array<Any?> = arrayOfNulls(size)
                while (true) {
                    val i = j + 1
                    paramCollection1[j] = iterator.next()
                    if (i >= paramCollection1.size) {
                        if (!iterator.hasNext()) {
                            return paramCollection1
                        }
                        j = i * 3 + 1 ushr 1
                        if (j <= i) {
                            if (i >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                            j = 2147483645
                        }
                        paramCollection1 = Arrays.copyOf(paramCollection1, j)
                    } else if (!iterator.hasNext()) {
                        return Arrays.copyOf(paramCollection1, i)
                    }
                    j = i
                }
            }
        }
        return EMPTY_ARRAY
    }

    /**
     * Runs the handler for an element that was not delivered and returns the exception to pass on
     * to the next call. This lets a caller collect failures over many elements into a single
     * UndeliveredElementException.
     */
    @JvmStatic
    fun callUndeliveredHandler(
        paramFunction1: Function1<Any?, Any?>,
        paramObject: Any?,
        paramUndeliveredElementException: UndeliveredElementException?
    ): UndeliveredElementException? {
        return try {
            paramFunction1.invoke(paramObject)
            paramUndeliveredElementException
        } catch (paramFunction1: Throwable) {
            // A new wrapper is made when none exists yet, or when the existing one already wraps
            // this same throwable. Otherwise the new failure is attached as suppressed, so the
            // first exception stays the primary one.
            if (paramUndeliveredElementException == null || paramUndeliveredElementException.cause === paramFunction1) {
                return UndeliveredElementException(
                    "Exception in undelivered element handler for " + paramObject,
                    paramFunction1
                )
            }
            AppUtils.addSuppressedException(paramUndeliveredElementException, paramFunction1)
            paramUndeliveredElementException
        }
    }

    @JvmStatic
    fun lastIndex(paramList: List<*>): Int {
        return paramList.size - 1
    }

    @JvmStatic
    fun checkRadix(paramInt: Int) {
        if (paramInt in 2..36) {
            return
        }
        throw IllegalArgumentException("radix " + paramInt + " was not in valid range " + (2..36))
    }

    /**
     * With no earlier throwable, any exception from close() propagates. With one, a close()
     * failure is added to it as suppressed, so the original error is not masked.
     */
    @JvmStatic
    fun closeFinally(paramCloseable: Closeable?, paramThrowable: Throwable?) {
        if (paramCloseable != null) {
            if (paramThrowable == null) {
                paramCloseable.close()
            } else {
                try {
                    paramCloseable.close()
                } catch (paramCloseable: Throwable) {
                    AppUtils.addSuppressedException(paramThrowable, paramCloseable)
                }
            }
        }
    }

    @JvmStatic
    fun logWarning(info: String) {
        // Writes only when the InstallReferrerClient tag is loggable at the given level, so a
        // device that filters the tag produces no output.
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", info)
        }
    }

    /**
     * Sends the event through StatisticalManager using AppUtils' context, with or without
     * parameters, and then logs what was sent. A null map and an empty map take the same path.
     */
    fun sendEvent(paramString: String?, paramMap: Map<String?, String?>?) {
        val localContext = AppUtils.appContext
        if (paramMap == null || paramMap.isEmpty()) {
            StatisticalManager.getInstance().sendAllEvent(localContext, paramString)
            LogUtils.log(this, "name-> $paramString", 4)
            return
        }
        StatisticalManager.getInstance().sendAllEvent(localContext, paramString, paramMap)
        var localObject: Any = ""
        val iterator: Iterator<Map.Entry<String?, String?>> = paramMap.entries.iterator()
        while (iterator.hasNext()) {
            val localEntry: Map.Entry<String?, String?> = iterator.next()
            // The log text is built as key=value pairs each followed by a tab; for example, {a=1,
            // b=2} in that order gives "a=1\tb=2\t".
            localObject = StringBuilder().append(localObject as String).append(localEntry.key).append(
                '='
            ).append(localEntry.value).append('\t').toString()
        }
        LogUtils.log(this, "name-> $paramString\tvalues-> $localObject", 4)
    }

    /**
     * A non-empty vararg comes back as a list view of the array, and an empty one as the standard
     * empty list.
     */
    @JvmStatic
    fun listOf(vararg elements: Any?): List<Any?> {
        return if (elements.size > 0) {
            elements.asList()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun arrayListOf(vararg elements: Any?): ArrayList<Any?> {
        return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
    }

    /**
     * Maps a MIME type to a numeric category by substring match on the lowercased text, checking
     * in order: image 11, video 12, audio 13, Android package archive 7, document keywords 10,
     * anything else 2. For example, "application/pdf" gives 10 and "application/zip" gives 2.
     */
    @JvmStatic
    fun getMediaCategory(paramString: String): Int {
        val lowerCase = paramString.lowercase(Locale.ROOT)
        if (lowerCase.contains("image")) {
            return 11
        } else if (lowerCase.contains("video")) {
            return 12
        } else if (lowerCase.contains("audio")) {
            return 13
        } else if (lowerCase.contains("vnd.android.package-archive")) {
            return 7
        }
        val length = DOCUMENT_MIME_KEYWORDS.size
        var i = 0
        while (i < length) {
            if (lowerCase.contains(DOCUMENT_MIME_KEYWORDS[i], ignoreCase = true)) {
                return 10
            }
            i++
        }
        return 2
    }

    /**
     * Does nothing for a path that is not a regular file. Otherwise it builds a VIEW intent for a
     * content Uri from AsyncFileHelpers with the given MIME type and opens it through a chooser.
     */
    @JvmStatic
    fun openFile(paramActivity: FragmentActivity, paramFile: File, paramString: String) {
        if (!paramFile.isFile) {
            return
        }
        val localUri = AsyncFileHelpers.getUriForFile(paramActivity, paramFile)
        val localIntent = Intent("android.intent.action.VIEW")
        localIntent.setDataAndType(localUri, paramString)
        localIntent.addFlags(1)
        val chooserIntent = Intent.createChooser(localIntent, paramActivity.getString(2131755318))
        chooserIntent.addFlags(268435456)
        try {
            paramActivity.startActivity(chooserIntent)
            return
        } catch (paramFile: Exception) {
            LogUtils.log(localIntent, "open: " + paramFile.message, 4)
        }
    }

    /**
     * Updates the media index for a file path. If the file no longer exists, any image row with
     * that path is deleted first. A scan is then requested twice, once by a scan broadcast and
     * once through MediaScannerConnection.
     */
    @JvmStatic
    fun refreshMediaStore(paramFile: File) {
        val local = AppUtils.appContext
        if (!paramFile.exists()) {
            try {
                local.contentResolver?.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "_data=?", arrayOf(paramFile.absolutePath)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        local.sendBroadcast(
            Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE"
            ).setData(Uri.fromFile(paramFile))
        )
        // The MIME type comes from the text after the last dot in the file name, so it is null
        // when the extension is not known to MimeTypeMap.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(paramFile.name.substringAfterLast('.', ""))
        MediaScannerConnection.scanFile(
            local, arrayOf(paramFile.absolutePath), arrayOf(mimeType), null
        )
    }

    /**
     * Continuations that are not ContinuationImpl are returned unchanged; the others delegate to
     * ContinuationImpl.intercepted.
     */
    @JvmStatic
    fun intercepted(paramContinuation: Continuation<Any?>): Continuation<Any?> {
        val continuationImpl: ContinuationImpl = paramContinuation as? ContinuationImpl ?: return paramContinuation
        return (continuationImpl as ContinuationImpl).intercepted()
    }

    /**
     * Wraps the exception in the internal Result.Failure, which throwOnFailure later recognises
     * and rethrows.
     */
    @JvmStatic
    fun failure(exception: Throwable): Any {
        return Result.Failure(exception)
    }

    /**
     * A null value sorts before any non-null value and the same reference compares equal, so
     * compareNullable(null, "a") returns -1 and compareNullable("a", null) returns 1.
     */
    @JvmStatic
    fun compareNullable(paramT1: Comparable<Any>?, paramT2: Comparable<Any>?): Int {
        if (paramT1 === paramT2) {
            return 0
        }
        if (paramT1 == null) {
            return -1
        }
        return if (paramT2 == null) {
            1
        } else paramT1.compareTo(paramT2 as Any)
    }

    /**
     * A suspend lambda with no parameters compiles to a Function1 that takes its Continuation,
     * which is why the cast works. The coroutine is created but not started, and resuming the
     * returned continuation with Unit runs the body, whose result goes to paramContinuation.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createCoroutine(paramFunction2: Function1<Any?, Any?>, paramContinuation: Continuation<Any?>): Continuation<Unit> {
        return (paramFunction2 as suspend () -> Any?).createCoroutineUnintercepted(paramContinuation)
    }

    /**
     * Same as createCoroutine, but for a suspend lambda with one parameter, which compiles to a
     * Function2, with paramObject as its receiver or argument.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createCoroutineWithValue(
        paramFunction2: Function2<Any?, Any?, Any?>,
        paramObject: Any?,
        paramContinuation: Continuation<Any?>
    ): Continuation<Unit> {
        return (paramFunction2 as suspend (Any?) -> Any?).createCoroutineUnintercepted(paramObject, paramContinuation)
    }

    /**
     * Answers through a chain of vendor checks, each guarded by a system property with a
     * build-string fallback if reading the property throws. It returns true when a vendor setting
     * for gesture or hidden navigation is set, false when the decor view holds a
     * navigationBarBackground child, and true otherwise.
     */
    @JvmStatic
    fun hasNavigationBar(paramContext: Context?): Boolean {
        var bool1 = true
        try {
            // Treated as EMUI when ro.build.version.emui is not empty, because isEmpty xor true is
            // the negation.
            bool1 = TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.emui")) xor true
        } catch (localException1: Exception) {
            bool1 = Build.DISPLAY.uppercase(Locale.getDefault()).startsWith("EMUI")
        }
        if (bool1 && Settings.Global.getInt(
                paramContext?.contentResolver,
                "navigationbar_is_min",
                0
            ) != 0
        ) {
            return true
        }
        bool1 = try {
            TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name")) xor true
        } catch (localException2: Exception) {
            val brand = Build.BRAND
            (brand.lowercase(Locale.getDefault()).contains("xiaomi")
                    || brand.lowercase(Locale.getDefault()).contains("redmi")
                    || "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true))
        }
        if (bool1 && Settings.Global.getInt(
                paramContext?.contentResolver,
                "force_fsg_nav_bar",
                0
            ) != 0
        ) {
            // On MIUI with force_fsg_nav_bar set, the answer depends only on whether the bar
            // background view has zero height.
            return getNavigationBarBackgroundHeight(paramContext) == 0
        }
        bool1 = try {
            TextUtils.isEmpty(AppUtils.getSystemProperty("ro.vivo.os.version")) xor true
        } catch (localException3: java.lang.Exception) {
            Build.BRAND.lowercase(Locale.getDefault())
                .contains("vivo") || "Vivo".equals(Build.MANUFACTURER, ignoreCase = true)
        }
        if (bool1 && Settings.Secure.getInt(
                paramContext?.contentResolver,
                "navigation_gesture_on",
                0
            ) != 0
        ) {
            return true
        }
        // Only the direct children of an Activity's decor view are scanned. A non-Activity or null
        // context skips the loop and returns true.
        val localObject: ViewGroup? = (paramContext as? Activity)?.window?.decorView as? ViewGroup
        var i = 0
        val j: Int = if (localObject != null) {
            localObject.childCount
        } else {
            0
        }
        while (i < j) {
            val childAt: View? = localObject?.getChildAt(i)
            val k: Int = childAt?.id ?: 0
            if (k != -1 && "navigationBarBackground" == paramContext?.resources?.getResourceEntryName(k)) {
                // a visible navigation bar background view means the bar is shown
                return false
            }
            i += 1
        }
        return true
    }

    /**
     * Prefers the measured height of the live bar background view. Otherwise it falls back to the
     * platform navigation_bar_height dimension, and returns 0 if that resource cannot be found.
     */
    @JvmStatic
    fun getNavigationBarHeight(paramContext: Context?): Int {
        val navigationBarBackgroundHeight: Int = getNavigationBarBackgroundHeight(paramContext)
        if (navigationBarBackgroundHeight != 0) {
            return navigationBarBackgroundHeight
        }
        val localResources: Resources = Resources.getSystem()
        val identifier = localResources.getIdentifier(
            "navigation_bar_height",
            "dimen", "android"
        )
        return if (identifier != 0) localResources.getDimensionPixelSize(
            identifier
        ) else 0
    }

    /**
     * Returns the pixel height of the direct decor-view child whose resource entry name is
     * navigationBarBackground. It returns 0 if there is no such child or the context is not an
     * Activity.
     */
    @JvmStatic
    fun getNavigationBarBackgroundHeight(paramContext: Context?): Int {
        val localViewGroup: ViewGroup? = (paramContext as? Activity)?.window?.decorView as? ViewGroup
        var i = 0
        val j: Int = if (localViewGroup != null) {
            localViewGroup.childCount
        } else {
            0
        }
        while (i < j) {
            val localView: View? = localViewGroup?.getChildAt(i)
            val k: Int = localView?.id ?: 0
            // A view with id -1 has no id and so no resource entry name to compare.
            if (k != -1) {
                if ("navigationBarBackground" == paramContext?.resources?.getResourceEntryName(k)) {
                    return localView?.height ?: 0
                }
            }
            i += 1
        }
        return 0
    }

    /**
     * True only for a Uri with the content scheme whose authority is exactly "media".
     */
    @JvmStatic
    fun isMediaStoreUri(paramUri: Uri?): Boolean {
        return if (paramUri != null && "content" == paramUri.scheme) {
            if ("media" == paramUri.authority) true else false
        } else {
            false
        }
    }

    /**
     * Returns the formatted duration of a media file or Uri, or "00:00" if the source is empty,
     * missing or unreadable. A source containing "://" is treated as a Uri and opened through the
     * ContentResolver; anything else is treated as a file path.
     */
    @JvmStatic
    fun getMediaDurationText(mediaSrc: String?): String {
        val isMediaSrcExist: Boolean
        val context = AppUtils.appContext
        var duration: Long? = null
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        val contentResolver = context.contentResolver
        isMediaSrcExist = when {
            TextUtils.isEmpty(mediaSrc) -> {
                false
            }
            mediaSrc!!.contains("://") -> {
                var isExist = false
                try {
                    // This descriptor is opened only to test that the Uri can be read, and the
                    // finally block closes it; it is opened again below for the retriever.
                    parcelFileDescriptor = (contentResolver ?: AppUtils.appContext.contentResolver)?.openFileDescriptor(Uri.parse(mediaSrc), "r")
                    isExist = parcelFileDescriptor?.fileDescriptor?.valid() == true
                } catch (ignored: java.lang.Exception) {
                } finally {
                    try {
                        parcelFileDescriptor?.close()
                    } catch (ignored: java.lang.Exception) {
                    }
                }
                isExist
            }
            else -> {
                AsyncFileHelpers.getFile(mediaSrc).exists()
            }
        }
        if (isMediaSrcExist) {
            val mmr = MediaMetadataRetriever()
            try {
                if (mediaSrc!!.contains("://")) {
                    parcelFileDescriptor = contentResolver?.openFileDescriptor(Uri.parse(mediaSrc), "r")
                    mmr.setDataSource(parcelFileDescriptor?.fileDescriptor)
                } else {
                    mmr.setDataSource(AppUtils.appContext, Uri.fromFile(AsyncFileHelpers.getFile(mediaSrc)))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                mmr.release()
                try {
                    parcelFileDescriptor?.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // If setDataSource fails, duration is still null, so the result is "00:00" once
                // the retriever and descriptor have been released.
                return formatDuration(duration)
            }
            try {
                // The descriptor can be closed here, before extractMetadata is called.
                parcelFileDescriptor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.toLong()
            mmr.release()
        }
        return formatDuration(duration)
    }

    /**
     * Takes a length in milliseconds and formats it as zero-padded mm:ss, or as hh:mm:ss once it
     * reaches an hour. For example, 65000 gives "01:05" and 3725000 gives "01:02:05". Null gives
     * "00:00".
     */
    @JvmStatic
    fun formatDuration(durationS: Long?): String {
        var durationS = durationS
        return if (durationS == null) {
            "00:00"
        } else {
            // Integer division, so any part below a whole second is dropped before the fields are
            // split.
            durationS /= 1000
            val hss = durationS / 3600
            val mmss = durationS % 3600 / 60
            val sss = durationS % 3600 % 60
            val hStr = if (hss < 10) "0$hss" else hss.toString()
            val mStr = if (mmss < 10) "0$mmss" else mmss.toString()
            val sStr = if (sss < 10) "0$sss" else sss.toString()
            if (hss == 0L) "$mStr:$sStr" else "$hStr:$mStr:$sStr"
        }
    }

    /**
     * Accumulates elements in one slot that holds nothing, a single element, or an ArrayList. A
     * second element turns the slot into a list with capacity 4, and later elements are added to
     * that list in place. For example, null plus a gives a, a plus b gives [a, b], and [a, b] plus
     * c gives [a, b, c].
     */
    @JvmStatic
    fun appendElement(elementPrevious: Any?, elementNext: Any): Any {
        val element: Any = when {
            elementPrevious == null -> {
                elementNext
            }
            elementPrevious is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                (elementPrevious as ArrayList<Any?>).add(elementNext)
                elementPrevious
            }
            else -> {
                val arrayList = ArrayList<Any?>(4)
                arrayList.add(elementPrevious)
                arrayList.add(elementNext)
                arrayList
            }
        }
        return element
    }

    /**
     * Clamps the value to the inclusive range from min to max, so coerceIn(15, 0, 10) returns 10.
     * The range is checked before the value, so min greater than max throws even when the value
     * would fit.
     */
    @JvmStatic
    fun coerceIn(paramInt1: Int, paramInt2: Int, paramInt3: Int): Int {
        if (paramInt2 > paramInt3) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum " + paramInt3 + " is less than minimum " + paramInt2 + "."
            )
        }
        return if (paramInt1 < paramInt2) paramInt2 else if (paramInt1 > paramInt3) paramInt3 else paramInt1
    }

    @JvmStatic
    fun loadImage(paramObject: Any, paramImageView: ImageView, paramString: String?) {
        (mEngine as AppUtils).loadImageInto(paramObject, paramImageView, paramString, null)
    }

    /**
     * Converts an expected entry count into a hash-table capacity that stays under a 0.75 load
     * factor; for example, 12 gives 12 / 0.75 + 1 = 17. Negative counts pass through unchanged,
     * counts below 3 get one extra slot, and counts from 2^30 up give Int.MAX_VALUE.
     */
    @JvmStatic
    fun hashCapacity(paramInt: Int): Int {
        return if (paramInt < 0) paramInt else if (paramInt < 3) paramInt + 1 else if (paramInt >= 1073741824) {
            Int.MAX_VALUE
        } else {
            (paramInt.toFloat() / 0.75f + 1.0f).toInt()
        }
    }

    @JvmStatic
    fun getAdPlatformName(paramInt: Int): String? {
        // A creator registered with the ad SDK for this id takes precedence. The fixed names below
        // apply only when no creator is registered, and every other id returns "none".
        val creator: AdPlatformCreator? = AmberAdSdk.getInstance().getAdPlatformCreators()
            .get(paramInt) as AdPlatformCreator?
        if (creator != null) {
            return creator.getPlatformName()
        }
        if (paramInt == 50017) {
            return "landavik"
        }
        return if (paramInt == 50010) {
            "flow"
        } else "none"
    }

    @JvmStatic
    fun isWhitespaceOrSpace(paramChar: Char): Boolean {
        // Accepts characters that either Java test matches, so the no-break space, a space
        // character that isWhitespace rejects, also counts.
        return Character.isWhitespace(paramChar) || Character.isSpaceChar(paramChar)
    }

    /**
     * With the ignore-case flag off, only identical characters match; with it on, 'a' and 'A'
     * match.
     */
    @JvmStatic
    fun charEqualsIgnoreCase(paramChar1: Char, paramChar2: Char, paramBoolean: Boolean): Boolean {
        if (paramChar1 == paramChar2) {
            return true
        }
        if (!paramBoolean) {
            return false
        }
        // Characters are mapped to upper case and then back to lower case, so letters whose case
        // mappings are not symmetric still compare as equal.
        val uppercase1 = Character.toUpperCase(paramChar1)
        val uppercase2 = Character.toUpperCase(paramChar2)
        val lowercase1 = uppercase1.lowercaseChar()
        val lowercase2 = uppercase2.lowercaseChar()
        return (lowercase1 == lowercase2)
    }

    @JvmStatic
    fun throwIndexOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Rethrows the exception inside a Result.Failure made by failure, and does nothing for any
     * other value, including null.
     */
    @JvmStatic
    fun throwOnFailure(paramObject: Any?) {
        if (paramObject is Result.Failure) {
            throw (paramObject as Result.Failure).exception
        }
    }
}
