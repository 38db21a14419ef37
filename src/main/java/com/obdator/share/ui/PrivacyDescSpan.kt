/*
 * Underlined clickable span that, when tapped, asks PrivacyManager to show its privacy description
 * dialog for the splash activity, printing any exception rather than letting it propagate.
 */
package com.obdator.share.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.renrafen.lib.statistical.privacy.PrivacyManager

class PrivacyDescSpan(private val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            PrivacyManager.getInstance().showDescOfPrivacyDialog(activity, PrivacyDialogCallback(activity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
