/*
 * Exposes user-facing transfer settings as properties backed by one private SharedPreferences file
 * named "TransferSp", with each property bound to its own delegate and key. userHead starts at 0
 * and darkMode at 1 until they are written.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.obdator.share.ShareApp
import delegates.PrefBoolean
import delegates.PrefInt
import delegates.PrefString

/**
 * Holds the transfer settings kept in shared preferences.
 */
class TransferSettings {
    /**
     * Fetched once per instance from ShareApp.appContext, so that context must be ready before a
     * TransferSettings is constructed.
     */
    private val sharedPreferences: SharedPreferences =
        ShareApp.appContext.getSharedPreferences("TransferSp", Context.MODE_PRIVATE)

    var userName: String by PrefString(sharedPreferences)
    var userHead: Int by PrefInt(defaultValue = 0, sharedPreferences, "user_head")
    var showHelp: Boolean by PrefBoolean(sharedPreferences, "show_help")
    var isFirst: Boolean by PrefBoolean(sharedPreferences, "is_first")

    var needGuide: Boolean by PrefBoolean(sharedPreferences, "needGuide")

    var darkMode: Int by PrefInt(defaultValue = 1, sharedPreferences, "darkMode")
}
