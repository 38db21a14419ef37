/*
 * Drives the privacy splash, the first-run name guide, the home screen and the share tab under
 * Robolectric, and checks where each screen leads. Screens are pushed with
 * MainActivity.onTransferStarted. Each push and each click is followed by idling the main looper,
 * so fragment transactions finish before getCurrentFragment is read. Device state such as Wi-Fi,
 * GPS, Bluetooth and permissions is set through Robolectric shadows before MainActivity is opened,
 * so that the share tab sees either everything on or a given item off.
 */
package com.obdator.share.ui

import android.Manifest
import android.bluetooth.BluetoothManager
import com.obdator.share.ui.adapter.GrantAdapter
import android.view.View
import android.provider.Settings
import android.content.pm.PackageManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import app.prefs.TransferSettings
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.ui.fragment.*
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.privacy.PrivacyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class GuideHomeShareTest {

    /**
     * A getter, so each use reads the application from the current test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMain(): MainActivity {
        // needGuide is preset to false so MainActivity starts on the home screen and not the
        // guide. The name "Pixel" is checked later as the guide's prefill.
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * When a from value is given, it is placed in the arguments before the screen is handed over,
     * so the screen already has it when it is created.
     */
    private fun <T : BaseTransferFragment<*>> MainActivity.open(screen: T, from: String? = null): T {
        if (from != null) screen.arguments = bundleOf("from" to from)
        onTransferStarted(screen)
        idle()
        return screen
    }

    /** Wi-Fi, GPS, nearby permission, Bluetooth and storage all on, minus those in [off]. */
    private fun prerequisites(vararg off: String?) {
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = "wifi" !in off
        // GPS is controlled through the provider switch of the shadow LocationManager.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, "gps" !in off)
        if ("nearby" !in off) shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled("bluetooth" !in off)
        // Registers an external storage directory so storage checks can find one.
        ShadowEnvironment.addExternalDir("sdcard")
        if ("storage" !in off) shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @Test
    fun privacyGuideLinksOpenDialogsAgreeRecordsConsentAndOfflineStartGoesStraightToMain() {
        // Collects the name of every event sent through StatisticalManager by the listener
        // registered below, so the open events can be checked at the end.
        val events = mutableListOf<String>()
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun getType() = -1
            override fun sendEvent(context: Context, always: Boolean, eventName: String, bundle: Bundle?) {
                events += eventName
            }
        })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The subtitle holds clickable spans for the privacy and terms links.
        val text = splash.binding.subtitle.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two clickable spans are expected, privacy first and terms second.
        assertEquals(listOf(PrivacyDescSpan::class.java, TermsSpan::class.java), spans.map { it.javaClass })
        for (span in spans) {
            // Each link opens a dialog. The dialog is dismissed before the next link is tried.
            span.onClick(splash.binding.subtitle)
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
        }
        // Agreeing finishes the splash, records consent, clears needGuide and starts MainActivity;
        // the lines below check each of these.
        splash.binding.button.performClick()
        assertTrue(splash.isFinishing)
        assertTrue(PrivacyManager.hasGot(app))
        assertFalse(TransferSettings().needGuide)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // With no active network, a later start is expected to finish the splash at once and go
        // straight to MainActivity.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(later.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
        // The once-flag lives in a process-wide object, so an earlier test in this JVM may have used it.
        val opens = events.filter { it.startsWith("app_") }
        // The last open event must be the repeat-open one. app_first_open may appear once or not
        // at all, depending on what earlier tests in the same JVM sent.
        assertEquals("app_open_except_first", opens.last())
        assertTrue(opens.count { it == "app_first_open" } <= 1)
    }

    @Test
    fun consentFollowsThePrivacyLevelAndAnEarlierRefusal() {
        val privacy = PrivacyManager.getInstance()
        // Records a refusal of data collection before the privacy level is applied.
        privacy.setUserAgreeAuthorizeDataCollection(app, false)
        // Level 2 keeps the earlier refusal, and level 1 clears it. Once the lib_privacy
        // preferences are wiped, level 2 records consent.
        SplashActivity.PrivacyConsent.applyPrivacyLevel(app, 2)
        assertTrue(privacy.isUserRefusedAuthorizeDataCollection(app))
        SplashActivity.PrivacyConsent.applyPrivacyLevel(app, 1)
        assertFalse(privacy.isUserRefusedAuthorizeDataCollection(app))
        app.getSharedPreferences("lib_privacy", Context.MODE_PRIVATE).edit().clear().commit()
        SplashActivity.PrivacyConsent.applyPrivacyLevel(app, 2)
        assertTrue(PrivacyManager.hasGot(app))
    }

    @Test
    fun guideRefusesAnEmptyNameThenSavesNameAndAvatarAndOpensHome() {
        // MainActivity is built without openMain, so needGuide keeps its fresh default and the
        // guide screen opens.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val guide = main.getCurrentFragment() as TransferGuideFragment
        val b = guide.binding!!
        // A name made only of spaces is refused with a toast. The guide stays open and userName
        // stays empty.
        b.inputText.setText("   ")
        b.actionButton.performClick()
        assertNotNull(ShadowToast.getLatestToast())
        assertTrue(main.getCurrentFragment() is TransferGuideFragment)
        assertEquals("", TransferSettings().userName)

        b.inputText.setText("My phone")
        // Pressing Done on the keyboard accepts the name and disables the input.
        b.inputText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertFalse(b.inputText.isEnabled)
        // Moves to the avatar page and picks avatar 5, which is expected to be saved as userHead.
        b.viewPager.currentItem = 1
        guide.headPagerAdapter!!.selectedPosition = 5
        b.actionButton.performClick()
        idle()
        assertEquals("My phone", TransferSettings().userName)
        assertEquals(5, TransferSettings().userHead)
        assertTrue(main.getCurrentFragment() is TransferHomeFragment)
    }

    @Test
    fun guideFromSettingsSavesAndGoesBack() {
        // The settings screen is pushed first, so when the guide opened with from "fromSetting"
        // saves, it is expected to return to this same instance.
        val main = openMain()
        val setting = main.open(TransferSettingFragment())
        val guide = main.open(TransferGuideFragment(), "fromSetting")
        // The guide is prefilled with the saved name that openMain set.
        assertEquals("Pixel", guide.binding!!.inputText.text.toString())
        guide.binding!!.inputText.setText("Tablet")
        guide.binding!!.actionButton.performClick()
        idle()
        assertEquals("Tablet", TransferSettings().userName)
        assertEquals(setting, main.getCurrentFragment())
    }

    @Test
    fun homeShowsShareAndHistoryTabsAndTheFirstBackOnlyWarnsTheSecondExits() {
        val main = openMain()
        val home = main.getCurrentFragment() as TransferHomeFragment
        // The home pager holds two pages: share and history.
        assertEquals(2, home.binding!!.viewPager.adapter!!.count)
        // Robolectric's clock starts near 0, inside the 2 s window; move past it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        // The first back press only shows the press-again toast and leaves home in place. The
        // second press follows at once, inside the window, and finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(app.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        assertEquals(home, main.getCurrentFragment())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun shareTabReceiveAndSendGoOnWhenAllIsOnAndInviteSettingsHelpOpen() {
        prerequisites()
        val main = openMain()
        // With every prerequisite on, shareLabel leads to the QR screen and secondIcon to the file
        // chooser.
        val share = main.open(TransferShareFragment())
        share.binding!!.shareLabel.performClick(); idle()
        assertTrue(main.getCurrentFragment() is TransferQrFragment)
        // A click replaces the share screen, so a new share screen is pushed before each further
        // click.
        val share2 = main.open(TransferShareFragment())
        share2.binding!!.secondIcon.performClick(); idle()
        assertTrue(main.getCurrentFragment() is TransferChooseFileFragment)
        // The view's name picks the view to click and also serves as the assert message, so a
        // failure names the row.
        for ((view, screen) in listOf("titleText" to TransferInviteFragment::class.java,
            "firstIcon" to TransferSettingFragment::class.java, "hintText" to TransferHelperFragment::class.java)) {
            val b = main.open(TransferShareFragment()).binding!!
            when (view) { "titleText" -> b.titleText; "firstIcon" -> b.firstIcon; else -> b.hintText }.performClick()
            idle()
            assertEquals(view, screen, main.getCurrentFragment()!!.javaClass)
        }
    }

    @Test
    fun eachMissingPrerequisiteOpensTheGrantScreen() {
        // Each pass turns one item off and opens a new MainActivity. Sending must then open the
        // grant screen with from "fromSend".
        for (off in listOf("wifi", "gps", "nearby", "bluetooth")) {
            // Grants left by the previous pass are revoked, because prerequisites can only add
            // grants.
            shadowOf(app).denyPermissions(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            prerequisites(off)
            val main = openMain()
            main.open(TransferShareFragment()).binding!!.secondIcon.performClick(); idle()
            val grant = main.getCurrentFragment()
            assertTrue(off, grant is TransferGrantFragment)
            assertEquals(off, "fromSend", grant!!.arguments!!.getString("from"))
        }
    }

    @Test
    fun grantScreenShowsWhatIsOffEachRowAsksForItAndNextGoesOnToTheQrScreen() {
        // Only Wi-Fi, nearby permission and Bluetooth are off, so row 1 is the only open row in
        // the list asserted below.
        prerequisites("wifi", "nearby", "bluetooth")
        val main = openMain()
        main.open(TransferShareFragment()).binding!!.shareLabel.performClick(); idle()
        val grant = main.getCurrentFragment() as TransferGrantFragment
        val list = grant.binding!!.recyclerView
        val adapter = list.adapter as GrantAdapter
        assertEquals(listOf(false, true, false, false), adapter.permissions.map { it.isOpen })
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as GrantAdapter.PermissionViewHolder
        // A row that is off shows its button, and a row that is on shows its arrow.
        assertEquals(View.VISIBLE, row(0).button.visibility)
        assertEquals(View.VISIBLE, row(1).arrow.visibility)

        // Wi-Fi and Bluetooth rows open the system screens, the location row asks the permission
        row(0).button.performClick()
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(main).nextStartedActivityForResult.intent.action)
        row(3).button.performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).nextStartedActivityForResult.intent.action)
        row(2).button.performClick(); idle()
        // The request is read back from the shadow activity. The permission is granted before the
        // result is delivered by hand, so a recheck of the permission finds it.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.NEARBY_WIFI_DEVICES), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertTrue(adapter.permissions[2].isOpen)

        // With every prerequisite now on, tapping the title row is expected to refresh all four
        // rows to open and go on to the QR screen.
        prerequisites()
        grant.binding!!.titleText.performClick(); idle()
        assertEquals(listOf(true, true, true, true), adapter.permissions.map { it.isOpen })
        assertTrue(main.getCurrentFragment() is TransferQrFragment)
    }
}
