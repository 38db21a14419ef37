package com.lanbelor.ads.utils

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Caches the Firebase app instance id once Firebase hands it over.
 */
class FirebaseIdListener(private val context: Context) : OnSuccessListener<String> {
    override fun onSuccess(id: String?) {
        // A null or empty id keeps the previous one in memory and in preferences.
        if (TextUtils.isEmpty(id)) return
        DeviceIds.firebaseId = id
        // apply writes to disk in the background.
        context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE).edit().putString("lib_firebase_id", id).apply()
    }
}
