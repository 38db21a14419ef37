/*
 * Builds a feedback mail from the FeedbackActivity text and device details and opens a mail
 * chooser for it. The saved Firebase app instance id is read first. If none is saved, a fetch is
 * only started, so this mail carries an empty id. UI work runs on the main thread, and a
 * successful start sets awaitingReturn, which FeedbackActivity's lifecycle uses to finish on
 * return.
 */
package com.obdator.share.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.FirebaseIdSaver
import app.prefs.FirebasePrefsName

/**
 * Starts fetching the Firebase app instance id when none is saved yet, then opens a mail
 * chooser with the feedback text and device details.
 */
suspend fun senEmail(activity: FeedbackActivity) {
    // A missing key and a null value both become an empty id.
    val id = FirebasePrefsName.prefs
        .getString("key_firebase_app_instance_id", "") ?: ""
    if (id.isEmpty()) {
        try {
            val firebase = FirebaseAnalytics.getInstance(ShareApp.appContext)
            firebase.appInstanceId.addOnSuccessListener(
                FirebaseIdSaver
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    withContext(Dispatchers.Main) {
        val res = activity.resources
        val subject = res.getString(R.string.feedback)
        val address = res.getString(R.string.feedback_email)
        val body = res.getString(R.string.feedback_text)
        // Fills the feedback_text format with, in order, the typed message, device model, OS
        // release, the fixed version string and the id; where each one lands depends on the format
        // specifiers in that resource.
        val content = String.format(
            body,
            activity.binding.editText.text.toString(),
            Build.MODEL,
            Build.VERSION.RELEASE,
            "1.0.9",
            id
        )
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/html"
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content)

        try {
            // Launch chooser Intent
            activity.startActivity(Intent.createChooser(intent, ""))
            // Set only when startActivity returns normally, so with no mail handler the screen
            // stays open and no success toast follows.
            activity.awaitingReturn = true
        } catch (e: ActivityNotFoundException) {
            // No app can handle the mail intent
        }
    }
}
