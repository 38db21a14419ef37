/*
 * Watches activity lifecycles, and on the first resume after an ad click it clears OverlayState's
 * click flag and logs the return with the clicked ad's data.
 */
package com.lanbelor.ads.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * When an activity resumes after an ad click took the user away, reports the return once.
 */
class AdDismissOnResume : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        val state = OverlayState.DEFAULT
        if (state.hasClick) {
            // The flag is cleared before logging, so later resumes log nothing until a click sets
            // it again, even when clickData is null.
            state.hasClick = false
            state.clickData?.logClickReturn()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
