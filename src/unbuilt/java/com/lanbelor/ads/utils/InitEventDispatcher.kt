package com.lanbelor.ads.utils

import ad.error.AdError2
import android.os.Handler
import android.os.Looper
import listener.PlatformInitListener
import listener.SdkInitListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each platform's init events (through callback) on to the SDK init listeners added here.
 * Listeners are added on the main thread; the key is the event mask the caller listens for.
 */
class InitEventDispatcher {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val listeners = CopyOnWriteArrayList<SdkInitListener>()

    @JvmField
    val callback = Callback()

    fun addListener(key: Int, listener: SdkInitListener) {
        listeners.add(listener)
    }

    inner class Callback : PlatformInitListener {
        override fun onInitStart() {
            listeners.forEach { it.onInitStart() }
        }

        override fun onInitSuccess(platformId: Int) {
            listeners.forEach { it.onInitSuccess(platformId) }
        }

        override fun onInitFailure(platformId: Int, error: AdError2<*>) {
            AdLogger.warn("platform $platformId init failed: $error")
            listeners.forEach { it.onInitFailure(platformId, error) }
        }
    }

    companion object {
        @JvmField
        val instance = InitEventDispatcher()
    }
}
