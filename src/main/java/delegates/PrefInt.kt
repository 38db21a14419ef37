package delegates

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An Int property kept in [prefs] under [key]; unset reads as [defaultValue].
 */
class PrefInt(
    private val defaultValue: Int,
    private val prefs: SharedPreferences,
    private val key: String
) : ReadWriteProperty<Any?, Int> {
    /**
     * A value stored under key with another type throws ClassCastException.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = prefs.getInt(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        // apply() writes in the background. The new value reads back at once, but a process killed
        // right after may lose it.
        prefs.edit().putInt(key, value).apply()
    }
}
