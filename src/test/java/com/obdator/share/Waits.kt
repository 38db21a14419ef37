package com.obdator.share

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [cond] holds, every [stepMs]; fails after [timeoutMs]. */
fun waitFor(what: String, timeoutMs: Long = 20000, stepMs: Long = 20, cond: () -> Boolean) {
    // Uses a wall-clock deadline. Each round runs posted main-thread work, then sleeps so
    // background threads can progress.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(stepMs)
    }
    throw AssertionError("timed out waiting for $what")
}
