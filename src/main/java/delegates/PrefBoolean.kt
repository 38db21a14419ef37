package delegates

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property kept in [prefs] under [key]. Unset reads as [defaultValue], true: the flags
 * kept this way (show help, first run, guide needed) hold until they are cleared once.
 */
class PrefBoolean(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = true
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = prefs.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // apply() writes in the background. The new value reads back at once, but a process killed
        // right after may lose it.
        prefs.edit().putBoolean(key, value).apply()
    }
}
