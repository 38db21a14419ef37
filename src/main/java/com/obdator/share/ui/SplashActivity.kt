/*
 * Logs app opens and then takes one of three paths. While the privacy guide is needed, it shows a
 * consent screen with tappable privacy and terms text. Otherwise, with network, it plays an ad
 * through AdHelper and moves on when the helper says to continue; without network it opens
 * MainActivity at once. On the consent path the button applies the current privacy level through
 * PrivacyConsent, clears needGuide so later launches skip the guide, and opens MainActivity.
 * PrivacyDialogCallback also calls PrivacyConsent when the privacy dialog closes.
 */
package com.obdator.share.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.net.NetUtil
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.obdator.libbase.base.BaseActivity
import com.obdator.share.R
import com.obdator.share.databinding.ActivitySplashBinding
import ads.helper.AdHelper
import app.prefs.TransferSettings
import analytics.Analytics

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Holds needGuide, which decides which path onCreate takes.
     */
    private val privacyPrefs = TransferSettings()

    /**
     * Its ad unit is destroyed in onDestroy.
     */
    private val adLoader = AdHelper("YOUR_AD_UNIT_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = Analytics.getConfig()
        // Same should-log gate as in MainActivity: the first qualifying open is marked and logged
        // as app_first_open, and later opens as app_open_except_first.
        if (config.shouldLog("app_open")) {
            config.markLogged("app_open")
            Analytics.logEvent("app_first_open")
        } else {
            Analytics.logEvent("app_open_except_first")
        }

        if (privacyPrefs.needGuide) {

            binding.group.visibility = View.VISIBLE
            binding.adStartAnim.rootView.visibility = View.GONE
            binding.button.setOnClickListener(this)

            val subtitleText = getString(R.string.privacy_and_terms)

            val privacyColor = ContextCompat.getColor(appContext, R.color.letter_dark_color)

            val privacyKeyword = getString(R.string.privacy_policy)
            val privacyText = SpannableStringBuilder(subtitleText)
            // The subtitle must contain both keywords, because indexOf gives -1 otherwise and
            // setSpan rejects a negative start. Example: in "Read our Privacy Policy" the keyword
            // starts at 9, so the span covers 9 to 23.
            val privacyIndex = subtitleText.indexOf(privacyKeyword)
            privacyText.setSpan(
                PrivacyDescSpan(this),
                privacyIndex,
                privacyIndex + privacyKeyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The color span covers exactly the same range as the span above.
            privacyText.setSpan(
                ForegroundColorSpan(privacyColor),
                privacyIndex,
                privacyIndex + privacyKeyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val termsKeyword = getString(R.string.terms_of_service)
            val termsIndex = subtitleText.indexOf(termsKeyword)
            privacyText.setSpan(
                TermsSpan(this),
                termsIndex,
                termsIndex + termsKeyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            privacyText.setSpan(
                ForegroundColorSpan(privacyColor),
                termsIndex,
                termsIndex + termsKeyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.subtitle.text = privacyText
            // LinkMovementMethod routes taps on the subtitle to clickable spans in the text; the
            // transparent highlight hides the tap background.
            binding.subtitle.movementMethod = LinkMovementMethod.getInstance()
            binding.subtitle.highlightColor =
                ContextCompat.getColor(appContext, android.R.color.transparent)

        } else if (NetUtil.hasNetWork(this)) {
            binding.group.visibility = View.GONE
            binding.adStartAnim.rootView.visibility = View.VISIBLE
            // onAdFinished only hides the animation; the splash is left only in onContinue.
            adLoader.listener = object : AdHelper.HelperCallback {
                override fun onAdFinished() {
                    binding.adStartAnim.rootView.visibility = View.GONE
                }
                override fun onContinue() {
                    this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
            // Coroutines the helper starts in lifecycleScope are cancelled when this activity is
            // destroyed.
            adLoader.loadAd(this, lifecycleScope, 5_000L)
        } else {
            // Without network no ad is tried and MainActivity opens directly.
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * A new intent for an existing instance is also logged as an open, using the same gate as
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val config = Analytics.getConfig()
        if (config.shouldLog("app_open")) {
            config.markLogged("app_open")
            Analytics.logEvent("app_first_open")
        } else {
            Analytics.logEvent("app_open_except_first")
        }
    }

    override fun createBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    override fun applyStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.bg_green_light_color)
    }

    object PrivacyConsent {
        /**
         * At level 2 or above, agreement is set only if the user has not refused data collection;
         * below 2 it is set without that check. Example: level 3 after a refusal leaves the
         * setting unchanged, while level 1 sets agreement.
         */
        fun applyPrivacyLevel(context: Context, level: Int) {
            if (level >= 2) {
                if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
                    PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(context, true)
                }
            } else {
                PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(context, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad unit whichever path onCreate took, since adLoader is created together
        // with the activity.
        adLoader.adUnit.destroy()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.button) {
            // Applies the level that PrivacyManager currently reports before leaving the consent
            // screen.
            PrivacyConsent.applyPrivacyLevel(this, PrivacyManager.getInstance().getPrivacyLevel(appContext))
            // Set click to stop showing privacy guide
            privacyPrefs.needGuide = false
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

}
