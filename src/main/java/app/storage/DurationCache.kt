/*
 * Holds duration strings for the whole process, keyed by path, in concurrent maps that callers on
 * different threads can read and write.
 */
package app.storage

import java.util.concurrent.ConcurrentHashMap

object DurationCache {
    val durationsByPath = ConcurrentHashMap<String, String>()
    val durationsByName = ConcurrentHashMap<String, String>()
    val durationsByType = ConcurrentHashMap<String, String>()

    /**
     * A null or empty path returns null without touching the map, while putDuration skips only
     * null.
     */
    fun getDuration(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return durationsByPath[path]
    }

    fun putDuration(path: String?, duration: String) {
        if (path == null) return
        durationsByPath[path] = duration
    }
}
