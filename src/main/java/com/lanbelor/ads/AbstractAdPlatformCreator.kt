/*
 * Runs one platform's SDK initialization and answers every caller that waits for it. register
 * queues the caller, signals start, and calls doInit only from a not-initialized or failed state.
 * Callers that arrive during INITIALIZING wait in the queue, and after success they are answered
 * at once. Subclasses finish by calling notifySuccess or notifyFailure, which set the status and
 * drain the queue.
 */
package com.lanbelor.ads

import android.content.Context
import android.os.Bundle
import com.lanbelor.ads.utils.InitEventDispatcher
import controller.AdController
import ad.error.AdError2
import listener.PlatformInitListener
import manager.AdManager
import config.AdConfig
import platform.AdPlatformCreator
import ads.storage.AdHost
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractAdPlatformCreator(): AdPlatformCreator {
    @JvmField
    val pending = CopyOnWriteArrayList<PendingRequest>()

    @JvmField
    var status = InitializationStatus.NOT_INITIALIZED

    @Synchronized
    final override fun register(context: Context, platform: Int, listener: InitEventDispatcher.Callback) {
        val request = PendingRequest(platform, listener)
        listener.onInitStart()
        pending.add(request)
        // A failed status counts as not started, so a later registration retries doInit.
        // INITIALIZING falls through to the empty branch, and the new request waits for the
        // pending notify call.
        when (status) {
            InitializationStatus.NOT_INITIALIZED,
            InitializationStatus.INITIALIZED_FAILURE -> {
                status = InitializationStatus.INITIALIZING
                doInit(context)
            }
            InitializationStatus.INITIALIZED_SUCCESS -> {
                notifySuccess()
            }
            else -> {}
        }
    }

    @JvmField
    var extras: Bundle? = null

    final override fun getExtras(): Bundle {
        synchronized(this) {
            var extras = extras
            if (extras == null) {
                extras = Bundle()
                this.extras = extras
            }
            return extras
        }
    }

    abstract fun doInit(context: Context)

    abstract fun buildAd(adManager: AdManager, placement: AdConfig?): AdController?

    final override fun createAd(adHost: AdHost, placement: AdConfig?): AdController? {
        return buildAd(adHost as AdManager, placement)
    }

    fun notifySuccess() {
        status = InitializationStatus.INITIALIZED_SUCCESS
        // Walks a snapshot and removes each request before its callback, so each queued request is
        // answered once.
        pending.toList().forEach {
            pending.remove(it)
            it.listener?.onInitSuccess(it.platformId)
        }
    }

    fun notifyFailure(error: AdError2<*>) {
        status = InitializationStatus.INITIALIZED_FAILURE
        pending.toList().forEach {
            pending.remove(it)
            it.listener?.onInitFailure(it.platformId, error)
        }
    }

    /**
     * The callback is kept as a PlatformInitListener. A null callback leaves the request silent
     * when the queue is drained.
     */
    class PendingRequest(@JvmField val platformId: Int, listener: InitEventDispatcher.Callback?) {
        @JvmField
        val listener: PlatformInitListener? = listener
    }

    enum class InitializationStatus(val code: Int) {
        NOT_INITIALIZED(0),
        INITIALIZING(1),
        INITIALIZED_SUCCESS(2),
        INITIALIZED_FAILURE(3)
    }
}
