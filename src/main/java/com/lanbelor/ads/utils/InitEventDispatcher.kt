package com.lanbelor.ads.utils

import ad.error.AdError2
import android.os.Handler
import android.os.Looper
import listener.PlatformInitListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's events by code, on the main thread: 4096 the platforms' init (through callback), 4097
 * a new ad config. A listener added for a code hears that code's events.
 */
class InitEventDispatcher {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * CopyOnWriteArrayList lets dispatch iterate while listeners are added from other threads.
     */
    private val listeners = ConcurrentHashMap<Int, CopyOnWriteArrayList<Any>>()

    @JvmField
    val callback = Callback()

    fun addListener(code: Int, listener: Any) {
        // Adding the same listener twice makes it hear each event twice.
        listeners.getOrPut(code) { CopyOnWriteArrayList() }.add(listener)
    }

    /**
     * An unknown code gives an empty list, not null.
     */
    private fun listenersOf(code: Int): List<Any> = listeners[code] ?: emptyList()

    /**
     * Runs on the calling thread; handler is not used here.
     */
    fun dispatch(code: Int, data: Any?) {
        // Only EventListener entries hear dispatch, so a PlatformInitListener under 4096 hears
        // only Callback's calls.
        for (listener in listenersOf(code)) {
            (listener as? EventListener)?.onEvent(code, data)
        }
    }

    fun interface EventListener {
        fun onEvent(code: Int, data: Any?)
    }

    /** Passes each platform's init events to the listeners of code 4096. */
    inner class Callback : PlatformInitListener {
        override fun onInitStart() {
            for (listener in listenersOf(4096)) (listener as? PlatformInitListener)?.onInitStart()
        }

        override fun onInitSuccess(platformId: Int) {
            for (listener in listenersOf(4096)) (listener as? PlatformInitListener)?.onInitSuccess(platformId)
        }

        override fun onInitFailure(platformId: Int, error: AdError2<*>) {
            // The failure is logged even when no listener is added.
            AdLogger.warn("platform $platformId init failed: $error")
            for (listener in listenersOf(4096)) (listener as? PlatformInitListener)?.onInitFailure(platformId, error)
        }
    }

    companion object {
        @JvmField
        val instance = InitEventDispatcher()
    }
}
