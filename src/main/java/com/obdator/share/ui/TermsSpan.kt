/*
 * Underlined clickable span that, when tapped, asks PrivacyManager to show its terms dialog for
 * the splash activity with a NoOpPrivacyDialogListener, printing any exception rather than
 * propagating it.
 */
package com.obdator.share.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.renrafen.lib.statistical.privacy.PrivacyManager

class TermsSpan(private val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            PrivacyManager.getInstance().showDescOfTermsDialog(activity, NoOpPrivacyDialogListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
