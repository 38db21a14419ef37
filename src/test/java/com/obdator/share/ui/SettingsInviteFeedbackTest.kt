/*
 * Checks the settings screen's rows, the dark-mode choice, the helper pages, the feedback mail and
 * the invite buttons. Screens are pushed onto MainActivity with onTransferStarted and the main
 * looper is idled after each step. Started activities and dialogs are then read back from
 * Robolectric's shadows in the order they were started.
 */
package com.obdator.share.ui

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import app.prefs.TransferSettings
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.waitFor
import com.obdator.share.ui.fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsInviteFeedbackTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * needGuide is set to false so MainActivity opens on home; the name "Pixel" is preset as the
     * user name.
     */
    private fun openMain(): MainActivity {
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Pushes the screen, then idles so the transaction has finished before the screen's binding is
     * used.
     */
    private fun <T : BaseTransferFragment<*>> MainActivity.open(screen: T): T {
        onTransferStarted(screen)
        idle()
        return screen
    }

    @Test
    fun settingsRowsOpenTheirScreensDialogsAndFeedback() {
        val main = openMain()
        val setting = main.open(TransferSettingFragment())
        val b = setting.binding!!
        // Each row must open its screen, and back must return to the same settings instance before
        // the next row is tried.
        for ((row, screen) in listOf(b.settingsContainer to TransferDarkModeFragment::class.java,
            b.settingTwoText to TransferGuideFragment::class.java, b.settingFourText to TransferHelperFragment::class.java)) {
            row.performClick(); idle()
            assertEquals(screen, main.getCurrentFragment()!!.javaClass)
            main.onBackPressed(); idle()
            assertEquals(setting, main.getCurrentFragment())
        }
        // showHelp is expected to read false after the helper screen has been opened and closed in
        // the loop above.
        assertFalse(TransferSettings().showHelp)
        b.settingThreeText.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The fifth and sixth rows each open a dialog. The dialog is dismissed before the next row
        // is clicked.
        for (row in listOf(b.settingFiveText, b.settingSixText)) {
            row.performClick()
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
        }
    }

    @Test
    fun darkModeButtonsStoreAndApplyTheModeThatShareAppAppliesAtStart() {
        // Before any screen opens, the default night mode already matches the stored darkMode.
        assertEquals(TransferSettings().darkMode, AppCompatDelegate.getDefaultNightMode())
        // MainActivity takes the uiMode change in place, as Robolectric cannot recreate it here.
        val info = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0)
        // Adding CONFIG_UI_MODE to the registered activity info tells the framework that
        // MainActivity handles the change itself.
        info.configChanges = info.configChanges or ActivityInfo.CONFIG_UI_MODE
        shadowOf(app.packageManager).addOrUpdateActivity(info)
        val main = openMain()
        val dark = main.open(TransferDarkModeFragment())
        val b = dark.binding!!
        // Light is expected to be selected at the start.
        assertTrue(b.radioLight.isChecked)
        // Each button must both store its mode and apply it as the default night mode. Light comes
        // last, so the test ends in the starting mode.
        for ((button, mode) in listOf(b.radioDark to AppCompatDelegate.MODE_NIGHT_YES,
            b.radioSystem to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, b.radioLight to AppCompatDelegate.MODE_NIGHT_NO)) {
            button.performClick()
            assertEquals(mode, TransferSettings().darkMode)
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun helperShowsSenderAndReceiverPagesAndCloses() {
        val main = openMain()
        val home = main.getCurrentFragment()
        val helper = main.open(TransferHelperFragment())
        // Two pages, one for the sender and one for the receiver. The logo closes the helper and
        // returns to the home screen that was current before.
        assertEquals(2, helper.binding!!.viewPager.adapter!!.count)
        helper.binding!!.logoView.performClick(); idle()
        assertEquals(home, main.getCurrentFragment())
    }

    @Test
    fun feedbackRefusesEmptyTextAndMailsTheText() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The send button stays disabled while the text is empty.
        assertFalse(feedback.binding.button.isEnabled)
        feedback.binding.editText.setText("It works")
        assertTrue(feedback.binding.button.isEnabled)
        feedback.binding.button.performClick()
        lateinit var chooser: Intent
        // The chooser is not always started by the time the click returns, so the test polls until
        // one has been started.
        waitFor("mail chooser") { shadowOf(feedback).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a mailto intent addressed to feedback_email whose text begins with
        // what was typed.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals(listOf(app.getString(R.string.feedback_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("It works"))
        // awaitingReturn is expected to be set once the mail chooser is started.
        assertTrue(feedback.awaitingReturn)
        feedback.binding.editText.setText("")
        assertFalse(feedback.binding.button.isEnabled)
    }

    @Test
    fun inviteSharesTextAppByBluetoothAndCopiesTheLink() {
        val main = openMain()
        // The invite screen is opened with from "TransferShareFragment" in its arguments.
        val invite = TransferInviteFragment().apply { arguments = bundleOf("from" to "TransferShareFragment") }
        val b = main.open(invite).binding!!
        b.firstButton.performClick()
        // The first button sends text aimed at the WhatsApp package, ending with the store link.
        val text = shadowOf(main).nextStartedActivity
        assertEquals("com.whatsapp", text.`package`)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.getString(R.string.url_app_google)))

        b.thirdButton.performClick()
        // The third button starts an intent that wraps one aimed at the Bluetooth package. That
        // inner intent carries a content URI from the app's file provider.
        val bt = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.android.bluetooth", bt.`package`)
        val uri = bt.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.obdator.share.fileprovider", uri.authority)

        b.secondButton.performClick()
        // The second button copies the description, formatted with the store link, to the
        // clipboard, then starts exactly one chooser.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(app.getString(R.string.transfer_app_desc, app.getString(R.string.url_app_google)), clip.getItemAt(0).text.toString())
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Nothing else was started after that chooser.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
