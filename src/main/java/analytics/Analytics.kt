package analytics

import android.content.Context
import com.obdator.share.ShareApp
import com.renrafen.lib.statistical.StatisticalManager

/**
 * The app's analytics: events go to StatisticalManager, which hands them to its registered sinks.
 */
object Analytics {

    /** Remembers, across starts, which once-only events have been sent. */
    class OnceEvents(private val context: Context) {
        /**
         * This is looked up on each access. Android caches the instance per name, so it is the
         * same object each time.
         */
        private val prefs get() = context.getSharedPreferences("analytics_once", Context.MODE_PRIVATE)

        /**
         * Unset tags read as false, so a tag never marked is logged.
         */
        fun shouldLog(tag: String): Boolean = !prefs.getBoolean(tag, false)

        fun markLogged(tag: String) {
            // apply writes to disk later, but shouldLog sees the change at once.
            prefs.edit().putBoolean(tag, true).apply()
        }
    }

    private val onceEvents by lazy { OnceEvents(ShareApp.appContext) }

    @JvmStatic
    fun getConfig(): OnceEvents = onceEvents

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, String>? = null) {
        // A null map and an empty map both take the call without params.
        if (params.isNullOrEmpty()) {
            StatisticalManager.getInstance().sendAllEvent(ShareApp.appContext, name)
        } else {
            StatisticalManager.getInstance().sendAllEvent(ShareApp.appContext, name, params)
        }
    }

    /** The event label of a join: 1 by QR code, 2 by a device found over Bluetooth. */
    @JvmStatic
    fun connectTypeName(type: Int?): String = when (type) {
        1 -> "qrcode"
        2 -> "bluetooth"
        else -> "unknown"
    }

    /** How long a choose-file tab took to load [count] entries. */
    @JvmStatic
    fun track(count: Int, durationMs: Long, tab: String?) {
        // When the tab is null, no event is sent.
        if (tab == null) return
        logEvent("fileshare_tab_load", mapOf("tab" to tab, "count" to count.toString(), "time" to durationMs.toString()))
    }

    /** Whether the receiver's QR code could be shown, with the reason code of a failure. */
    @JvmStatic
    fun trackStatus(code: Int, success: Boolean) {
        logEvent("fileshare_receiver_code_show", mapOf("result" to if (success) "success" else "failure", "code" to code.toString()))
    }
}
