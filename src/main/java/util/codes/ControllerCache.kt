package util.codes

import com.lanbelor.ads.data.ControllerData

/**
 * The last ad chains AdConfigManager read, by unit id; null when none could be read.
 */
class ControllerCache {
    /**
     * Volatile, so a saved map is seen by readers on other threads.
     */
    @Volatile
    var controllers: Map<String, ControllerData>? = null
        private set

    fun save(controllers: Map<String, ControllerData>?) {
        // Only save writes, and null records that no chains could be read.
        this.controllers = controllers
    }

    companion object {
        @JvmField
        val instance = ControllerCache()
    }
}
