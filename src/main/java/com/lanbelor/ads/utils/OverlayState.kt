package com.lanbelor.ads.utils

import app.ads.tracking.AdSourceData

/**
 * Process-wide state of the ad the user clicked last, read when the app comes back to the front.
 */
object OverlayState {
    /**
     * DEFAULT is the object itself, so Java callers reach the same fields.
     */
    @JvmStatic
    val DEFAULT: OverlayState
        get() = this

    /** Set once AdDismissOnResume is registered. */
    @JvmField
    var registered = false

    @JvmField
    var hasClick = false

    @JvmField
    var clickData: AdSourceData? = null
}
