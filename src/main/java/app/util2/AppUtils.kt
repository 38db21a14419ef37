/*
 * Loads images into ImageViews through Glide, with optional GIF decoding, a bordered circle crop
 * or a blur chosen by flag bits, and acts as a disk cache that keeps nothing. The companion holds
 * static helpers: coroutine job and scope control, exception routing to a handler or the thread's
 * uncaught handler, reflective system property reads, view sizing, dp-to-pixel conversion and
 * navigation bar height. The shared debugEnabled flag gates every log call, so setDebugEnabled
 * must run before logging has any effect.
 */
package app.util2

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.image.blur.BlurTransformation
import circle.CircleBorderTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.request.RequestOptions
import app.geometry.ImageEngine
import app.geometry.Insets
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive

class AppUtils : DiskCache, ImageEngine {

    override fun loadImageInto(
        host: Any,
        view: ImageView,
        model: Any?,
        options: Insets?
    ) {
        val requestManager: RequestManager
        // Branch order matters: FragmentActivity is tested before Activity and Activity before
        // Context, since each is a subtype of the next, so the most specific Glide.with overload
        // is picked; any other host throws IllegalArgumentException.
        requestManager = when (host) {
            is View -> {
                Glide.with(host)
            }
            is Fragment -> {
                Glide.with(host)
            }
            is androidx.fragment.app.Fragment -> {
                Glide.with(host)
            }
            is FragmentActivity -> {
                Glide.with(host)
            }
            is Activity -> {
                Glide.with(host)
            }
            is Context -> {
                Glide.with(host)
            }
            else -> {
                throw IllegalArgumentException("Do not support type of ${host.javaClass}")
            }
        }
        // Flag bits in options.left: 2 = GIF, 4 = circle with border (top = width, right = color),
        // 8 = blur (bottom = radius, gravity = sampling)
        val requestBuilder = if (options != null && (options.left and 2) != 0) {
            requestManager.asGif().load(model)
        } else {
            requestManager.load(model)
        }
        // Circle wins over blur: with left = 12 (bits 4 and 8), only the circle border is applied.
        // With left = 6, the image loads as a GIF and then gets the circle border.
        val finalBuilder = if (options != null && (options.left and 4) != 0) {
            requestBuilder.apply(RequestOptions().transform(CircleBorderTransformation(options.top, options.right)))
        } else if (options != null && (options.left and 8) != 0) {
            requestBuilder.apply(RequestOptions().transform(BlurTransformation(options.bottom, options.gravity)))
        } else {
            requestBuilder
        }
        // Starts the request; a null options value means a plain load with no GIF decoding and no
        // transform.
        finalBuilder.into(view)
    }

    companion object {
        private const val EMUI3_DATE = "EmotionUI_3.1"
        private const val EMUI_3 = "EmotionUI 3"
        private const val EMUI_3_0 = "EmotionUI_3.0"
        /**
         * Read through isDebugEnabled by logLong, logError and logErrorWithThrowable; while false,
         * those calls do nothing.
         */
        @JvmField var debugEnabled = false
        @JvmField var appTag: String? = null
        /**
         * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        @Synchronized
        @JvmStatic
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            context.ensureActive()
        }

        @JvmStatic
        fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
            // Does nothing when the context holds no Job, unlike cancelScope, which fails in that
            // case.
            context[Job]?.cancel(cause)
        }

        @JvmStatic
        fun cancelScope(b0: CoroutineScope) {
            // error() throws IllegalStateException when the scope's context has no Job; otherwise
            // the job is cancelled with no cause.
            b0.coroutineContext[Job]?.cancel(null) ?: error("Scope cannot be cancelled because it does not have a job: $b0")
        }

        @JvmStatic
        fun isInGroupTwo(count: Int): Boolean {
            val test = listOf(2, 6)
            return test.contains(count)
        }

        @JvmStatic
        fun isInGroupFour(count: Int): Boolean {
            val test = listOf(4, 8)
            return test.contains(count)
        }

        @JvmStatic
        fun isInGroupThree(count: Int): Boolean {
            val test = listOf(3, 7)
            return test.contains(count)
        }

        @JvmStatic
        fun isInGroupEleven(count: Int): Boolean {
            val test = listOf(11, 9)
            return test.contains(count)
        }

        @JvmStatic
        fun fillNulls(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // toIndex is exclusive, so fillNulls(a, 1, 3) clears a[1] and a[2]. When fromIndex is
            // not below toIndex, nothing changes.
            for (i in fromIndex until toIndex) array[i] = null
        }

        @Synchronized
        @JvmStatic
        fun isDebugEnabled(): Boolean {
            return debugEnabled
        }

        @JvmStatic
        fun getSystemProperty(propName: String): String {
            return try {
                // Calls the hidden static SystemProperties.get(name, default) by reflection, with
                // an empty default. A missing property and a reflection failure both yield an
                // empty string, so callers cannot tell them apart.
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
                getMethod.invoke(systemProperties, *arrayOf<Any>(propName, "")) as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        }

        @JvmStatic
        fun setViewSize(view: View?, width: Int, height: Int) {
            // Only positive sizes are applied: (100, 0) sets the width and keeps the current
            // height. Reassigning layoutParams makes the view request a new layout.
            if (width <= 0 && height <= 0) {
                return
            }
            val layoutParams = view?.layoutParams
            if (width > 0 && layoutParams != null) {
                layoutParams.width = width
            }
            if (height > 0 && layoutParams != null) {
                layoutParams.height = height
            }
            if (view != null) {
                view.layoutParams = layoutParams
            }
        }

        @JvmStatic
        fun dpToPxFloat(value: Float): Float {
            // Uses the system display metrics rather than an app context, so app-level density
            // overrides are not seen.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().displayMetrics
            )
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                Resources.getSystem().displayMetrics
            )
            // Truncates rather than rounds: at density 2.75, 3 dp gives 8.25 px, which becomes 8.
            return px.toInt()
        }

        @JvmStatic
        fun createArray(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException; zero gives an empty array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls<Any>(capacity)
        }

        @JvmStatic
        fun isEmui(): Boolean {
            var isEmui = false
            val prop2 = if (TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) ""
            else getSystemProperty("ro.build.version.emui")
            // True when the ro.build.version.emui property contains EMUI_3_0 or EMUI3_DATE, or
            // equals EMUI_3 exactly. An empty or unreadable property matches none of these and
            // yields false.
            if (prop2.contains(EMUI_3_0)) {
                return true
            }
            val emuiInfo = if (TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) ""
            else getSystemProperty("ro.build.version.emui")
            if (EMUI_3 == emuiInfo || emuiInfo.contains(EMUI3_DATE)) {
                isEmui = true
            }
            return isEmui
        }

        @JvmStatic
        fun hexIdentityHash(obj: Any?): String {
            // Uses the identity hash, so overridden hashCode methods are ignored; a null argument
            // hashes to 0, giving "0".
            return Integer.toHexString(System.identityHashCode(obj))
        }

        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        /**
         * The SupervisorJob keeps one child's failure from cancelling its siblings or the scope,
         * and children run on the main thread by default.
         */
        @JvmStatic
        fun createDefaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // A CoroutineExceptionHandler in the context gets the exception first; only when there
            // is none does the thread's uncaught handler receive it directly.
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerError: Throwable) {
                var reported = exception
                // If the handler rethrew the same exception, it is reported as is. Otherwise the
                // handler's failure is wrapped, and the original exception is attached as
                // suppressed so neither is lost.
                if (exception !== handlerError) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                    addSuppressedException(wrapped, exception)
                    reported = wrapped
                }
                Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, reported) }
                return
            }
            Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, exception) }
        }

        @JvmStatic
        fun addSuppressedException(e: Throwable, suppressed: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when given itself, so
            // self-suppression is skipped here.
            if (e !== suppressed) {
                e.addSuppressed(suppressed)
            }
        }

        @JvmStatic
        fun getNavigationBarHeight(context: Context?): Int {
            // First looks for a decor child whose resource entry name is navigationBarBackground
            // and takes its current height. That height is 0 before layout, and a non-Activity
            // context gives no children to scan.
            val window = (context as? Activity)?.window
            val decor = window?.decorView as? ViewGroup
            var height = 0
            val count = decor?.childCount ?: 0
            for (i in 0 until count) {
                val child = decor?.getChildAt(i)
                val id = child?.id ?: 0
                if (id == View.NO_ID) continue
                if ("navigationBarBackground" == context?.resources?.getResourceEntryName(id)) {
                    height = child?.height ?: 0
                    break
                }
            }
            // Falls back to the platform navigation_bar_height dimension, and returns 0 when that
            // resource is missing too.
            if (height != 0) return height
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId != 0) {
                height = resources.getDimensionPixelSize(resourceId)
            }
            return height
        }

        @JvmStatic
        fun isActiveScope(b0: CoroutineScope): Boolean {
            val job = b0.coroutineContext[Job]
            // A scope without a Job counts as active, since nothing can cancel it.
            return job?.isActive ?: true
        }

        @JvmStatic
        fun logLong(logMessage: String) {
            if (isDebugEnabled()) {
                if (logMessage.length > 4000) {
                    // A 9000-character message gives 9000 / 4000 + 1 = 3 chunks: [0, 4000), [4000,
                    // 8000) and [8000, 9000). At exactly 8000 characters, the third chunk is an
                    // empty substring.
                    val chunkCount: Int = logMessage.length / 4000 + 1 // integer division
                    for (i in 1..chunkCount) {
                        val max = 4000 * i
                        if (max >= logMessage.length) {
                            val s = logMessage.substring(4000 * (i - 1), logMessage.length)
                        } else {
                            val s = logMessage.substring(4000 * (i - 1), max)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun logError(tag: String, logMessage: String) {
            if (isDebugEnabled()) {
                Log.e(tag, logMessage)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, logMessage: String, throwable: Throwable) {
            if (isDebugEnabled()) {
                Log.e(tag, logMessage, throwable)
            }
        }

        @JvmStatic
        fun isValidId(id: String?): Boolean = !id.isNullOrEmpty()

        /**
         * Random version 4 UUID in its 36-character hyphenated text form.
         */
        @JvmStatic
        fun randomId(): String = UUID.randomUUID().toString()
    }

    /**
     * The DiskCache methods keep no state: clear and delete have nothing to remove.
     */
    override fun clear() {}

    override fun get(key: Key): File? {
        // Every lookup misses, so Glide never reads a cached file from here.
        return null
    }

    /**
     * The writer is never called, so nothing reaches disk.
     */
    override fun put(key: Key, writer: DiskCache.Writer) {}

    override fun delete(key: Key) {}

}
