/*
 * Names the preference file "fire_base" for the PrefsStore that FirebaseIdSaver writes its id
 * into.
 */
package app.prefs

import store.PrefsStore

object FirebasePrefsName : PrefsStore(0) {
    override val prefsName: String = "fire_base"
}
