/*
 * Lets the user type feedback and send it through a mail app, then closes itself when the user
 * comes back from that app. Submit stays disabled while the text is empty. A click runs senEmail
 * on Dispatchers.IO, which builds the mail on the main thread, opens a chooser and sets
 * awaitingReturn. The three flags then pass through the lifecycle in order: onPause turns
 * awaitingReturn into leftForEmail, onRestart turns it back and sets restarted, and onResume shows
 * a success toast and finishes when both are set.
 */
package com.obdator.share.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.obdator.libbase.base.BaseActivity
import com.obdator.share.R
import com.obdator.share.databinding.ActivityFeedbackBinding
import app.preview.ClickHandler
import helper.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    /**
     * Set by senEmail right after the chooser starts, then consumed by onPause and, after a
     * restart, by onResume.
     */
    var awaitingReturn = false
    /**
     * True only between onRestart and the next onPause, so a resume that follows no stop never
     * finishes the screen.
     */
    var restarted = false
    /**
     * Carries the pending return across the stop and is cleared in every onResume, so it lasts for
     * one pause-to-resume cycle.
     */
    var leftForEmail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding)
        binding.button.setOnClickListener(this)
        // Starts disabled with the light text color until the watcher sees text.
        binding.button.isEnabled = false
        binding.button.setTextColor(
            ContextCompat.getColor(appContext, R.color.detail_text_light_color)
        )

        val feedbackText = binding.editText
        feedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text made only of spaces still counts as non-empty and enables submit.
                if (s != null && s.isNotEmpty()) enableSubmit() else disableSubmit()
            }
        })
    }

    override fun onClick(view: View) {
        if (view.id == R.id.button_submit) {
            // Views with other ids are ignored; senEmail reads preferences on this IO dispatcher
            // before it switches to the main thread.
            launch(Dispatchers.IO) {
                senEmail(this@FeedbackActivity)
            }
        }
    }

    override fun createBinding(): ActivityFeedbackBinding =
        ActivityFeedbackBinding.inflate(layoutInflater)

    override fun applyStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.any_share_green)
    }

    /** Colors the title bar and wires its back button. */
    private fun setupToolbar(ui: ActivityFeedbackBinding) {
        ui.backBar.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.any_share_green)
        )
        ui.backBar.setOnBackClickListener(ClickHandler(this, 2))
    }

    /** Greys out the submit button until the user types a non-empty message. */
    private fun disableSubmit() {
        binding.button.isEnabled = false
        binding.button.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.sel_0a0a0a)
        )
        binding.button.setTextColor(
            ContextCompat.getColor(appContext, R.color.detail_text_light_color)
        )
    }

    private fun enableSubmit() {
        binding.button.background = ContextCompat.getDrawable(
            appContext, R.drawable.common_button_shape_shadow
        )
        binding.button.setTextColor(
            ContextCompat.getColor(appContext, R.color.detail_text_color)
        )
        binding.button.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Any pause resets restarted, so only a resume that comes after onRestart can finish the
        // screen.
        restarted = false
        if (awaitingReturn) {
            awaitingReturn = false
            leftForEmail = true
        }
    }

    override fun onRestart() {
        super.onRestart()
        restarted = true
        if (leftForEmail) awaitingReturn =  true
    }

    override fun onResume() {
        super.onResume()
        leftForEmail = false
        // Example: the chooser opens, onPause sets leftForEmail, the activity stops, and on return
        // onRestart sets restarted and awaitingReturn, so this resume shows the toast and
        // finishes.
        if (awaitingReturn && restarted) {
            awaitingReturn = false
            ToastHelper.show(R.string.feedback_submit_success)
            finish()
        }
    }
}
