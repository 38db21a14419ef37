/*
 * Registers as enabled, asks its host fragment to pop a back stack, and otherwise hands the press
 * back to the activity.
 */
package com.obdator.libbase.base

import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding

class BackPressCallback(
    private val host: BackPressDispatcherFragment<ViewBinding>
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val shouldHandle = host.parentFragment?.let { p ->
            host.isVisible && p.isVisible
        } ?: host.isVisible

        if (shouldHandle && host.popBackStack()) return

        // Disabling first stops the re-dispatched press from reaching this callback again.
        isEnabled = false
        host.activity?.onBackPressed()
    }
}
