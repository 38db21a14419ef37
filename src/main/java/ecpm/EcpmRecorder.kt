/*
 * Collects eCPM values in a concurrent map and, when message 1 reaches its main-thread handler,
 * copies every entry into private preferences as strings.
 */
package ecpm

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lanbelor.ads.utils.AdLogger
import com.renrafen.lib.config.GlobalConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * Highest eCPM seen per unit id and per type group; message 1 writes them to preferences.
 */
object EcpmRecorder {
    /**
     * Concurrent, so entries can change while the main-thread handler walks it.
     */
    @JvmField
    val ecpmMap: MutableMap<String, Double> = ConcurrentHashMap()

    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != 1) return
            val editor = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("_lib_ad_ecpm_record", Context.MODE_PRIVATE).edit()
            // Keys are only added or overwritten in the file, so a key removed from the map keeps
            // its last saved value.
            for ((key, value) in ecpmMap) {
                editor.putString(key, value.toString())
            }
            editor.apply()
        }
    }

    @JvmStatic
    fun log(msg: String) {
        AdLogger.logFine("EcpmRecorder==> $msg")
    }
}
