/*
 * Robolectric tests of the app's ad path: SDK init, the splash interstitial with and without fill,
 * the home screen's ad overlay after the guide, test-ad mode read from manifest meta-data, and
 * parsing of impression and click limits. Before each test a stored ad config and an active
 * network are set up. MobileAds.testFill decides whether loads succeed, and the main looper's
 * clock is advanced by hand through idle.
 */
package ads.helper

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import ad.config.AdConfigManager
import ads.admob.AdmobPlatformCreator
import ads.admob.interstitial.AdmobInterstitialAd
import app.prefs.TransferSettings
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.config.limit.AdLimitManager
import com.obdator.share.R
import com.obdator.share.databinding.TransferFragmentHomeBinding
import com.obdator.share.ui.MainActivity
import com.obdator.share.ui.SplashActivity
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdPathTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs main-looper tasks that come due within the next ms milliseconds, so delayed posts such
     * as the splash timers fire without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun onlineWithAStoredConfig() {
        // The config server (AmberDomainConfig) is unreachable here, so the SDK reads the config
        // an earlier fetch stored: both placements load one AdMob interstitial.
        fun placement(id: String) = """{"conf_id":"1","app_placement_id":"$id","concurrent":"1","timeout":"3000",
            "ad":[{"platform_id":50002,"placement_id":"admob-$id","placement_app_id":"","ad_style":"3"}]}"""
        val config = AdConfigManager.getInstance()
        // Both placements use platform 50002 with ad_style 3, which AdTypeNames maps to
        // "interstitial", the type the splash test looks for in the log.
        config.context.getSharedPreferences("AmberAd_Preference", 0).edit().putString(
            "ad_data_json", """{"status":"ok","data":{"app_id":1,"config":{},"config_global":{"admanager_ecpm_list":{}},
            "controller":[${placement("YOUR_AD_UNIT_ID")},${placement("AD_PLACEMENT_ID")}]}}"""
        ).commit()
        config.controllers = null
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected Wi-Fi network makes ConnectivityManager report the device as online.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
    }

    @After
    fun noFill() {
        // Fill is reset after each test, so a test that does not set it runs with no fill.
        MobileAds.testFill = false
    }

    /**
     * Reads SplashActivity's private adLoader field by reflection to reach the AdHelper that owns
     * the splash ad unit.
     */
    private fun splashAd(splash: SplashActivity): AdHelper =
        SplashActivity::class.java.getDeclaredField("adLoader").apply { isAccessible = true }.get(splash) as AdHelper

    @Test
    fun initSdkRunsToItsEndInShareApp() {
        // A short idle lets the init work posted to the main looper run before hasInit is checked.
        idle(100)
        val sdk = AmberAdSdkImpl.getInnerInstance()
        assertTrue(sdk.hasInit())
        // The last step registers the platforms; the AdMob stand-in reports its init done.
        val admob = sdk.adPlatformCreators.values.first { it is AdmobPlatformCreator } as AbstractAdPlatformCreator
        assertEquals(AbstractAdPlatformCreator.InitializationStatus.INITIALIZED_SUCCESS, admob.status)
    }

    @Test
    fun splashOnlineWithNoFillGoesOnToMain() {
        TransferSettings().needGuide = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.GONE, splash.binding.group.visibility)
        // The failure path goes on 2 s after the error, before the 5 s timeout.
        idle(4_000)
        // The request went to the AdMob platform (50002) and came back as a failure.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("onAdRequest 50002 interstitial") })
        assertTrue(splash.isFinishing)
        // nextStartedActivity removes the intent it returns, so a null on the second call shows
        // that MainActivity was started exactly once.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun splashOnlineWithFillShowsTheAdmobInterstitialThenMainOnce() {
        MobileAds.testFill = true
        TransferSettings().needGuide = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The unit is taken right after setup, before any idle, so the same unit is followed
        // through load, show and close.
        val unit = splashAd(splash).adUnit
        idle(500)
        val ad = unit.ad as AdmobInterstitialAd
        // With fill on, the load has finished within 500 ms and the ad holds a loaded
        // InterstitialAd.
        assertNotNull(ad.interstitialAd)
        // Shown 1 s after the load; MainActivity opens 500 ms after the impression.
        idle(2_000)
        assertTrue(unit.showing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Closing the shown ad must not start MainActivity a second time, which the null check
        // below confirms.
        InterstitialAd.dismiss()
        idle(100)
        assertTrue(unit.closed)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun homeAfterTheGuideHidesTheAdOverlayWhenTheAdEnds() {
        // Runs the same flow twice, first with no fill and then with fill, building a fresh
        // MainActivity on each pass.
        for (fill in listOf(false, true)) {
            MobileAds.testFill = fill
            // An empty userName makes MainActivity open on the guide fragment, as the assertion
            // below checks.
            TransferSettings().apply { needGuide = false; userName = "" }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(100)
            assertTrue(main.getCurrentFragment() is TransferGuideFragment)
            // Entering a name and pressing the action button leaves the guide for the home
            // fragment, which shows the ad overlay.
            main.findViewById<EditText>(R.id.input_text)!!.setText("Pixel")
            main.findViewById<View>(R.id.action_button)!!.performClick()
            idle(100)
            val home = main.getCurrentFragment() as TransferHomeFragment
            val overlay = (home.binding as TransferFragmentHomeBinding).adGuide.root
            assertTrue(overlay.isShown)
            // After 3 s a failed load has ended, so with no fill the overlay is already hidden,
            // while with fill it stays until the ad is dismissed.
            idle(3_000)
            if (fill) {
                // The ad is on screen until the user closes it.
                assertTrue(overlay.isShown)
                InterstitialAd.dismiss()
                idle(100)
            }
            assertFalse("fill=$fill", overlay.isShown)
        }
    }

    @Test
    fun testAdModeFollowsThePackageStatusMetaData() {
        // Each call builds a new SDK through its private constructor, so the test-ad flag is read
        // again from the current meta-data.
        fun newSdk(): AmberAdSdk = AmberAdSdkImpl::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        assertFalse(newSdk().isTestAd)
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // The existing meta-data is copied and the status key is added to it, so the other
        // meta-data keys stay in place.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            android.os.Bundle(info.metaData).apply { putString("_lib_ads_sdk_pkg_status", "beta") }
        assertTrue(newSdk().isTestAd)
    }

    @Test
    fun limitsFromConfigNeedStatusOkAndAnActiveStrategy() {
        val limits = AdLimitManager.getInstance(app)
        fun config(status: String, limitStatus: String, count: String) =
            """{"status":"$status","data":{"impression_limit":{"limit_status":"$limitStatus",
            "impression_limit_time":"60000","limit_count":"$count","limit_time":"3600000",
            "limit_platform":["50002"]},"click_limit":{"limit_status":"1","click_limit_time":"x",
            "limit_count":"2","limit_time":"1000"}}}"""
        // The served limit_count of 80 is read back as 50, and the platform list is kept as given.
        limits.updateStrategies(config("ok", "1", "80"), true)
        assertEquals(50, limits.impressionLimit!!.limitCount)
        assertEquals(listOf("50002"), limits.impressionLimit!!.limitPlatforms)
        // A window that does not parse turns the click limit off.
        assertNull(limits.clickLimit)
        // After the update called with true, the raw JSON is found in preferences under the
        // strategy key.
        assertEquals(
            config("ok", "1", "80"),
            limits.context.getSharedPreferences("AmberAd_Preference", 0).getString("preference_ad_limit_strategy_data_json", "")
        )
        // A served count of 0 never fires, and a hit is recorded without a crash.
        limits.updateStrategies(config("ok", "1", "0"), false)
        limits.recordLimitHit(limits.impressionLimit, java.util.LinkedList(listOf(System.currentTimeMillis())), 4096)
        // A limit_status of 0 turns the impression limit off.
        limits.updateStrategies(config("ok", "0", "3"), false)
        assertNull(limits.impressionLimit)
        // A status other than "ok" clears the limit, and so does input that is not JSON.
        limits.updateStrategies(config("fail", "1", "3"), false)
        assertNull(limits.impressionLimit)
        limits.updateStrategies("not json", false)
        assertNull(limits.impressionLimit)
    }
}
