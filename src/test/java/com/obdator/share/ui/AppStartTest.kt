package com.obdator.share.ui

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.prefs.TransferSettings
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.ui.fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstStartAgreesToPrivacyThenShowsTheGuide() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.binding.group.visibility)
        splash.findViewById<View>(R.id.button)!!.performClick()
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertTrue(main.getCurrentFragment() is TransferGuideFragment)
    }

    @Test
    fun everyScreenOpensThroughTheNavigator() {
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(main.getCurrentFragment() is TransferHomeFragment)
        val screens: List<BaseTransferFragment<*>> = listOf(
            TransferShareFragment(), TransferGrantFragment(), TransferQrFragment(), TransferChooseFileFragment(),
            TransferScanFragment(), TransferConnectedFragment(), TransferSpeedFragment(), TransferHistoryFragment(),
            TransferSettingFragment(), TransferDarkModeFragment(), TransferHelperFragment(), TransferInviteFragment(),
            TransferGuideFragment()
        )
        for (screen in screens) {
            main.onTransferStarted(screen)
            idle()
            val shown: Fragment? = main.getCurrentFragment()
            assertEquals(screen.javaClass, shown?.javaClass)
            assertNotNull(screen.javaClass.simpleName, shown!!.view)
        }
    }
}
