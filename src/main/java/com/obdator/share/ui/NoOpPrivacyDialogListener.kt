/*
 * Ignores both privacy dialog callbacks, so showing or dismissing the dialog does nothing here.
 */
package com.obdator.share.ui

import com.renrafen.lib.statistical.privacy.PrivacyManager

class NoOpPrivacyDialogListener : PrivacyManager.IPrivacyDialogListener {
    override fun onShow() {}
    override fun onDismissed(privacyLevel: Int, showFlags: Int) {}
}
