/*
 * Saves a non-empty id string under one fixed preference key, asynchronously; null or empty values
 * are ignored.
 */
package app.prefs

object FirebaseIdSaver : (String?) -> Unit {
    override fun invoke(value: String?) {
        if (value == null || value.isEmpty()) return
        FirebasePrefsName.prefs.edit().putString("key_firebase_app_instance_id", value).apply()
    }
}
