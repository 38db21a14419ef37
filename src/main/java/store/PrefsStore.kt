package store

import android.content.Context
import android.content.SharedPreferences
import com.obdator.share.ShareApp

/**
 * A named SharedPreferences file of the app (the preferences half of j.PoolBase). The type
 * argument is that of PoolBase, where any value other than 1 means a preferences holder.
 */
abstract class PrefsStore(type: Int) {
    val prefs: SharedPreferences
        get() = ShareApp.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    abstract val prefsName: String
}
