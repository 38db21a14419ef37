package log

import android.util.Log

/**
 * The app's logging on android.util.Log. A tag may be any object: a String is used as it is,
 * another object gives its class name, null gives "Share".
 */
object LogUtils {

    /**
     * From Java: log(msg), log(tag, msg) and log(tag, msg, level).
     */
    @JvmStatic
    @JvmOverloads
    fun log(tag: Any? = null, msg: String, level: Int = Log.DEBUG) {
        // An out-of-range level is clamped; e.g. 0 becomes VERBOSE and 99 becomes ASSERT.
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tagOf(tag), msg)
    }

    @JvmStatic
    @JvmOverloads
    fun logWarn(tag: Any? = null, msg: String) = log(tag, msg, Log.WARN)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: Any? = null, msg: String) = log(tag, msg, Log.ERROR)

    private fun tagOf(tag: Any?): String = when (tag) {
        null -> "Share"
        is String -> tag
        else -> tag.javaClass.simpleName
    }
}
