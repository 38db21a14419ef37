/*
 * When the privacy dialog is dismissed, applies the reported privacy level for the given activity
 * through SplashActivity.PrivacyConsent; onShow and showFlags are ignored.
 */
package com.obdator.share.ui

import androidx.fragment.app.FragmentActivity
import com.renrafen.lib.statistical.privacy.PrivacyManager

class PrivacyDialogCallback(private val activity: FragmentActivity) : PrivacyManager.IPrivacyDialogListener {
    override fun onShow() {}
    override fun onDismissed(privacyLevel: Int, showFlags: Int) {
        SplashActivity.PrivacyConsent.applyPrivacyLevel(activity, privacyLevel)
    }
}
