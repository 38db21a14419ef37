/*
 * Keeps track of the app's activities from the platform lifecycle callbacks: a list of live
 * activities, the one that most recently moved forward, and the one that is resumed right now.
 * SdkContentProvider registers this object once. The process lifecycle observer added in init has
 * empty handlers.
 */
package com.lanbelor.ads.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

object ActivityLifeAware : Application.ActivityLifecycleCallbacks {
    @JvmField
    val activities = ArrayList<Activity>()
    @JvmField
    var currentActivity: Activity? = null
    @JvmField
    var resumedActivity: Activity? = null
    @JvmField
    var callbacksRegistered = false

    init {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() { // 进入后台
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() { // 进入前台
            }
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        currentActivity = activity
        resumedActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        // Pause, stop and destroy clear resumedActivity only when they concern the current
        // activity, so events from an activity in the background leave it alone.
        if (currentActivity == activity) {
            resumedActivity = null
        }
        // Not cleared while other activities remain, even if the destroyed one was current.
        if (activities.isEmpty()) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity == activity) {
            resumedActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        resumedActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        resumedActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) {
            resumedActivity = null
        }
    }
}
