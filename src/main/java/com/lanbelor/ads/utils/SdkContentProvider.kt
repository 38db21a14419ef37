package com.lanbelor.ads.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import com.lanbelor.ads.AmberAdSdkImpl

open class SdkContentProvider : ContentProvider() {

    companion object {
        const val NONE = 0
    }

    /**
     * The platform calls this at app start. It is used only as a startup hook: it registers
     * ActivityLifeAware and schedules a check on SDK initialisation.
     */
    override fun onCreate(): Boolean {
        // The provider's context is cast to Application to register the callbacks.
        val providerContext: Context = context!!
        // The flag makes sure the callbacks are registered only once, even if more than one
        // instance is created.
        if (!ActivityLifeAware.callbacksRegistered) {
            ActivityLifeAware.callbacksRegistered = true
            (providerContext as Application).registerActivityLifecycleCallbacks(ActivityLifeAware)
        }
        // Runs on the thread that calls onCreate, 30 seconds (30 * 1000 ms) after start, and
        // reports an SDK that the app has not initialised by then.
        Handler().postDelayed({
            if (!AmberAdSdkImpl.getInnerInstance().hasInit()) AdLogger.error("AmberAdSdk is not initialized")
        }, 30 * 1000L)
        // NONE is 0, so this always returns false.
        return NONE != 0
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // None of the data methods serve anything: queries, types and inserts return null, and
        // delete and update report 0 rows.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return NONE
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return NONE
    }
}
