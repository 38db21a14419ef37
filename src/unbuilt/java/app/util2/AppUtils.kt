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
import blur.BlurTransformation
import circle.CircleBorderTransformation
import com.obdator.libpreview.image.views.photo.photoview.PhotoView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import d6.g0_2
import d6.l0_2
import d6.t_2
import d6.w_2
import d6.y_2
import app.geometry.ImageEngine
import app.geometry.Insets
import java.io.File
import java.util.concurrent.CancellationException
import k0.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.e1_2
import kotlinx.coroutines.flow.internal.`CombineKt$combineInternal$2`
import kotlinx.coroutines.internal.d_2
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.internal.p_2
import kotlinx.coroutines.internal.r_2
import m0.g_2
import o0.a_2
import z0.h

class AppUtils : a_2, h, ImageEngine {

    override fun loadImageInto(
        host: Any,
        view: ImageView,
        model: Any?,
        options: Insets?
    ) {
        val requestManager: RequestManager
        // Branch order matters: FragmentActivity is matched before Activity, and Context last,
        // because each is a subtype of the next.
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
                // Any host outside these types fails before a request is built.
                throw IllegalArgumentException("Do not support type of ${host.javaClass}")
            }
        }
        // Flag bits in options.left: 2 = GIF, 4 = circle with border, 8 = blur
        val requestBuilder = if (options != null && (options.left and 2) != 0) {
            requestManager.asGif().load(model)
        } else {
            requestManager.load(model)
        }
        val finalBuilder = if (options != null && (options.left and 4) != 0) {
            requestBuilder.apply(RequestOptions().transform(CircleBorderTransformation(options.top, options.circleBorderColor)))
        } else if (options != null && (options.left and 8) != 0) {
            requestBuilder.apply(RequestOptions().transform(BlurTransformation(options.bottom, options.blurSampling)))
        } else {
            requestBuilder
        }
        finalBuilder.into(view)
    }

    companion object {
        private const val EMUI3_DATE = "EmotionUI_3.1"
        private const val EMUI_3 = "EmotionUI 3"
        private const val EMUI_3_0 = "EmotionUI_3.0"
        @JvmField var debugEnabled = false
        @JvmField var appTag: String? = null
        @JvmField var appContext: Context? = null

        @Synchronized
        @JvmStatic
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            // Throws the job's cancellation exception once the job is no longer active; a context
            // without a Job never throws.
            context[Job]?.let { if (!it.isActive) throw it.getCancellationException() }
        }

        @JvmStatic
        fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
            context[Job]?.cancel(cause)
        }

        @JvmStatic
        fun cancelScope(b0: CoroutineScope) {
            // A scope without a Job cannot be cancelled, so this fails loudly instead of doing
            // nothing.
            b0.coroutineContext[Job]?.cancel(null) ?: error("Scope cannot be cancelled because it does not have a job: $b0")
        }

        @JvmStatic
        fun resumeWithMode(task: g0_2<*>, continuation: Continuation<Any?>, direct: Boolean) {
            val state = task.h()
            val exception = task.d(state)
            val result = if (exception != null) Result.failure<Any?>(exception) else Result.success(task.f(state))
            // When direct, the continuation must be an e_2; otherwise the cast throws
            // ClassCastException.
            if (direct) {
                val dispatched = continuation as e_2<Any?>
                val delegate = dispatched.g
                val context = delegate.context
                // The context value is swapped in for the resume and put back in finally, even if
                // resumeWith throws.
                val oldValue = r_2.b(context, dispatched.i_2)
                val updated = if (oldValue !== r_2.a_5) w_2.a(delegate, context, oldValue) else null
                try {
                    dispatched.g.resumeWith(result)
                } finally {
                    // The old value is restored only when there is no updated holder or its V()
                    // allows it.
                    if (updated == null || updated.V()) {
                        r_2.a(context, oldValue)
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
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

        @JvmField val completingAlreadyMarker: p_2 = p_2("COMPLETING_ALREADY")
        @JvmField val completingWaitingMarker: p_2 = p_2("COMPLETING_WAITING_CHILDREN")
        @JvmField val completingRetryMarker: p_2 = p_2("COMPLETING_RETRY")
        @JvmField val tooLateToCancelMarker: p_2 = p_2("TOO_LATE_TO_CANCEL")
        @JvmField val sealedMarker: p_2 = p_2("SEALED")
        @JvmField val falseResult: l0_2 = l0_2(false)
        @JvmField val trueResult: l0_2 = l0_2(true)
        @JvmField val emptyMarker: p_2 = p_2("EMPTY")
        @JvmField val offerSuccessMarker: p_2 = p_2("OFFER_SUCCESS")
        @JvmField val offerFailedMarker: p_2 = p_2("OFFER_FAILED")
        @JvmField val pollFailedMarker: p_2 = p_2("POLL_FAILED")
        @JvmField val enqueueFailedMarker: p_2 = p_2("ENQUEUE_FAILED")
        @JvmField val onCloseHandlerInvokedMarker: p_2 = p_2("ON_CLOSE_HANDLER_INVOKED")
        @JvmField val conditionFalseMarker: p_2 = p_2("CONDITION_FALSE")


        @JvmStatic
        fun toResult(result: Any?): Result<Any?> =
            if (result is t_2) kotlin.Result.failure(result.a) else kotlin.Result.success(result)

        @JvmStatic
        fun fillNulls(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive; an out-of-range index throws.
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
                val systemProperties = Class.forName("android.os.SystemProperties")
                // SystemProperties is reached by reflection; any failure yields "" instead of
                // throwing.
                val getMethod = systemProperties.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
                getMethod.invoke(systemProperties, *arrayOf<Any>(propName, "")) as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        }

        @JvmStatic
        fun setViewSize(view: PhotoView?, width: Int, height: Int) {
            // Nothing changes unless at least one dimension is positive; a non-positive dimension
            // keeps its current value.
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
            // The result is truncated toward zero, not rounded: 1.5 px becomes 1.
            return px.toInt()
        }

        @JvmStatic
        fun createArray(capacity: Int): Array<Any?> {
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls<Any>(capacity)
        }

        @JvmStatic
        fun isEmui(): Boolean {
            var isEmui = false
            // Empty or missing properties become "", so the contains checks below simply fail.
            val prop2 = if (TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) ""
            else getSystemProperty("ro.build.version.emui")
            // The 3.0 build matches by substring; the 3 build must match exactly, or the 3.1 build
            // by substring.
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
            return Integer.toHexString(System.identityHashCode(obj))
        }

        @JvmStatic
        fun describeContinuation(c: Continuation<*>): String {
            return if (c is e_2<*>) c.toString()
            else {
                kotlin.runCatching { "$c@${hexIdentityHash(c)}" }.getOrElse { "${c::class.java.name}@${hexIdentityHash(c)}" }
            }
        }

        /**
         * A Job is added only when the context lacks one, so an existing Job keeps its parent
         * link.
         */
        @JvmStatic
        fun createScope(context: CoroutineContext): d_2 = d_2(if (context[Job] == null) context + Job() else context)

        /**
         * SupervisorJob means one failing child does not cancel its siblings.
         */
        @JvmStatic
        fun createDefaultScope(): d_2 = d_2(SupervisorJob() + Dispatchers.Main)

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // A context handler, when present, gets the exception and nothing else is reported.
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerError: Throwable) {
                // If the handler itself throws, its error is wrapped with the first exception
                // attached as suppressed, and that is reported instead.
                var reported = exception
                if (exception !== handlerError) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                    addSuppressedException(wrapped, exception)
                    reported = wrapped
                }
                y_2.a(context, reported)
                return
            }
            y_2.a(context, exception)
        }

        @JvmStatic
        fun addSuppressedException(e: Throwable, suppressed: Throwable) {
            // A throwable is never added as suppressed to itself.
            if (e !== suppressed) {
                s5.b_2.a.a(e, suppressed)
            }
        }

        @JvmStatic
        fun getNavigationBarHeight(context: Context?): Int {
            // Non-Activity contexts skip the view scan and go straight to the system dimension.
            val window = (context as? Activity)?.window
            val decor = window?.decorView as? ViewGroup
            var height = 0
            val count = decor?.childCount ?: 0
            for (i in 0 until count) {
                val child = decor?.getChildAt(i)
                val id = child?.id ?: 0
                // Views without an id are skipped, since resource lookup needs a real id.
                if (id == View.NO_ID) continue
                if ("navigationBarBackground" == context?.resources?.getResourceEntryName(id)) {
                    height = child?.height ?: 0
                    break
                }
            }
            // The measured bar view wins; the system dimension is used only when none was found or
            // its height is 0.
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
            // A scope with no Job counts as active.
            return job?.isActive ?: true
        }

        @JvmStatic
        fun logLong(logMessage: String) {
            if (isDebugEnabled()) {
                // Messages up to 4000 characters fall through and produce nothing.
                if (logMessage.length > 4000) {
                    // Example: 8000 characters gives 8000 / 4000 + 1 = 3 chunks; the third starts
                    // at 8000, so it is empty.
                    val chunkCount: Int = logMessage.length / 4000 + 1 // integer division
                    for (i in 1..chunkCount) {
                        val max = 4000 * i
                        // The last chunk is cut at the message length so substring never goes past
                        // the end.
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
            // The tracker record is sent every time; the debug flag affects only the logcat
            // output.
            val t = BiddingTracker()
            t.message = "$tag: $logMessage"
            BiddingLogger().execute(*arrayOf<BiddingTracker>(t))
            if (isDebugEnabled()) {
                Log.e(tag, logMessage)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, logMessage: String, throwable: Throwable) {
            val t = BiddingTracker()
            t.message = "$tag: $logMessage${ThrowableFormatter.format(throwable)}"
            BiddingLogger().execute(*arrayOf<BiddingTracker>(t))
            if (isDebugEnabled()) {
                Log.e(tag, logMessage, throwable)
            }
        }

        @JvmStatic
        fun combineFlows(
            continuation: Continuation<Any?>,
            arrayFactory: e1_2,
            transform: Function3<*, *, *, *>,
            collector: FlowCollector<*>,
            flows: Array<Flow<*>>,
        ): Any? {
            val block = `CombineKt$combineInternal$2`(null, arrayFactory, transform, collector, flows)
            val combineCtx = kotlinx.coroutines.flow.internal.d_2<Any?>(continuation, continuation.context)
            val result = d.e_2.y(combineCtx, combineCtx, block)
            // COROUTINE_SUSPENDED is passed up so the caller suspends; any completed result is
            // reported as Unit.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }
    }

    override fun a() {}

    override fun b(key: b_2): File? {
        return null
    }

    override fun c(key: b_2, snapshot: g_2) {}

}
