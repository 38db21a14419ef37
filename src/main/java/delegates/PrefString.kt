package delegates

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in [prefs] under [key], or under the property's own name when no key is
 * given. Unset reads as [defaultValue].
 */
class PrefString(
    private val prefs: SharedPreferences,
    private val key: String? = null,
    private val defaultValue: String = ""
) : ReadWriteProperty<Any?, String> {
    /**
     * A stored null also reads as defaultValue.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        prefs.getString(key ?: property.name, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // Without an explicit key, renaming the property changes the key, and values stored under
        // the old name are no longer read.
        prefs.edit().putString(key ?: property.name, value).apply()
    }
}
