/*
 * Drives the ad SDK end to end under Robolectric: a failed and then a served config fetch, an
 * impression limit, AdMob impression and revenue events, and the house interstitial screen. Each
 * test puts a config into the SDK's preferences, either stored directly or served by a local
 * HttpServer. It then loads and shows an AdUnit, advances the main looper with idle, and reads
 * what reached the statistics sink through the "FirebaseEvent" log tag. The config manager and
 * limit manager are process singletons, so the @After step clears stored config, controllers,
 * strategies and limit records. MobileAds.testFill and AdRequester.testResponse are static
 * switches that tests set and the cleanup resets.
 */
package com.lanbelor.ads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import ad.config.AdConfigManager
import adrequest.AdRequester
import ads.helper.AdUnit
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.Gson
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import com.lanbelor.ads.avazusdk.data.ResponseData
import com.lanbelor.ads.avazusdk.interstitial.InterstitialActivity
import com.lanbelor.ads.avazusdk.interstitial.InterstitialTextFragment
import com.lanbelor.ads.config.limit.AdLimitManager
import com.lanbelor.ads.config.limit.DeleteAllLimitsTask
import com.obdator.share.waitFor
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AdSdkPathsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val config = AdConfigManager.getInstance()
    /**
     * The tests read and clear the stored config, its fetch time, the limit strategy and the
     * impression timestamps in this preferences file.
     */
    private val adPrefs = config.context.getSharedPreferences("AmberAd_Preference", 0)

    /**
     * Runs main-looper tasks due within the next ms milliseconds and moves Robolectric's clock on,
     * so posted ad callbacks and delayed steps fire.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Events the statistics sink (StatisticalManager's Firebase sink) received, as logged. */
    private fun sunk(event: String) = ShadowLog.getLogsForTag("FirebaseEvent").map { it.msg }.filter { it.startsWith("$event ") }

    /** Stores a fetched config whose placement loads one ad of the platform, as AdPathTest does. */
    private fun storeConfig(placement: String, platform: Int, unit: String) {
        // A current update_ad_data_time stored with the JSON makes the config look freshly
        // fetched.
        adPrefs.edit().putLong("update_ad_data_time", System.currentTimeMillis()).putString(
            "ad_data_json", """{"status":"ok","data":{"config":{},"config_global":{},"controller":[{"conf_id":"1",
            "app_placement_id":"$placement","concurrent":"1","timeout":"3000","ad":[{"platform_id":$platform,
            "placement_id":"$unit","placement_app_id":"house-app","ad_style":"3"}]}]}}"""
        ).commit()
        // Dropping controllers discards any map parsed before this write.
        config.controllers = null
    }

    @After
    fun noFillAndNoConfig() {
        // Resets both static switches so the next test sees no AdMob fill and no canned house-ad
        // response.
        MobileAds.testFill = false
        AdRequester.testResponse = null
        // Later tests start from the bundled config and no limits again.
        adPrefs.edit().remove("ad_data_json").remove("update_ad_data_time").commit()
        config.controllers = null
        val limits = AdLimitManager.getInstance(app)
        limits.updateStrategies("not json", false)
        // The limit manager and its database are the process's: no limit record outlives a test.
        limits.handler.post(DeleteAllLimitsTask(limits))
        // The deletion task is only posted to the manager's handler and not awaited, so the
        // in-memory record list is emptied here directly.
        limits.records = CopyOnWriteArrayList()
    }

    @Test
    fun configFetchFailsToTheBundledConfigThenAServedConfigsLimitStopsTheThirdShow() {
        // Waits until the fetch started at app launch has finished its config and limit requests,
        // so its result cannot land on top of this test's settings.
        waitFor("the start's fetch") { !config.configRequested && !config.limitRequested }
        val domains = app.getSharedPreferences("lib_domain_config", 0)
        // With no stored config, fetch time or limit strategy, a failed fetch leaves only the
        // bundled asset to use.
        adPrefs.edit().remove("ad_data_json").remove("update_ad_data_time").remove("preference_ad_limit_strategy_data_json").commit()
        val limits = AdLimitManager.getInstance(app)
        // Clears the impression timestamps so impressions from earlier runs do not count toward
        // the limit served later.
        limits.context.getSharedPreferences("AmberAd_Preference", 0).edit().remove("preference_ad_impression_timestamp_list").commit()
        config.controllers = null
        // No server: the port was free a moment ago.
        val deadPort = ServerSocket(0).use { it.localPort }
        // Both domain slots point at the dead port, so neither can answer the fetch.
        domains.edit().putString("domain_0", "http://127.0.0.1:$deadPort").putString("domain_1", "http://127.0.0.1:$deadPort").commit()
        // Counts earlier result events so that only this fetch's events are checked below.
        val sent = sunk("lib_ad_config_result").size
        config.loadAdConfig("test-app", null, null)
        waitFor("the failed fetch") { sunk("lib_ad_config_result").size > sent && !config.configRequested && !config.limitRequested }
        // The bundled asset (amber_ad_sdk.json) is the config: it has no placements.
        assertEquals(emptyMap<String, Any>(), config.controllers)
        // drop(sent) keeps only events logged after this loadAdConfig, and every one of them must
        // report isSuccess=false.
        assertTrue(sunk("lib_ad_config_result").drop(sent).run { isNotEmpty() && all { it.contains("isSuccess=false") } })

        fun fetched() = sunk("lib_ad_config_result").any { it.contains("isSuccess=true") }
        // A CopyOnWriteArrayList is used because the server's handlers add to it on their own
        // threads while the test thread reads it.
        val queries = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each handler records the path and raw query, then replies 200 with the fixed body; the
        // length sent is the byte count, not the character count.
        fun serve(path: String, body: String) = server.createContext(path) { exchange ->
            queries.add(path + "?" + exchange.requestURI.rawQuery)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // The served placement YOUR_AD_UNIT_ID carries conf_id 7 and one platform 50002 unit,
        // "served-unit", which the asserts below look up.
        serve("/adsort.php", """{"status":"ok","data":{"app_id":1,"config":{},"config_global":{},"controller":[{"conf_id":"7",
            "app_placement_id":"YOUR_AD_UNIT_ID","concurrent":"1","timeout":"3000","ad":[{"platform_id":50002,
            "placement_id":"served-unit","placement_app_id":"","ad_style":"3"}]}]}}""")
        // The limit: two AdMob impressions in 10 minutes.
        serve("/adcontrol.php", """{"status":"ok","data":{"impression_limit":{"limit_status":"1","impression_limit_time":"600000",
            "limit_count":"2","limit_time":"3600000","limit_platform":["50002"]}}}""")
        // The log endpoint replies with an empty body; the test counts only the queries it
        // receives.
        serve("/adslog.php", "")
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            domains.edit().putString("domain_0", url).putString("domain_1", url).commit()
            config.loadAdConfig("test-app", null, null)
            // Waits for a success event and for both requests to finish, so the controllers and
            // the limit are both in place before they are read.
            waitFor("the served fetch") { fetched() && !config.configRequested && !config.limitRequested }
            val query = queries.first { it.startsWith("/adsort.php") }
            // The query itself is the assertion message, so a failure shows what was sent.
            assertTrue(query, query.contains("app_id=test-app") && query.contains("with_ecpm=1"))
            val placement = config.getControllers()!!["YOUR_AD_UNIT_ID"]!!
            assertEquals("7", placement.configId)
            assertEquals("served-unit", placement.adList.single().placementId)
            assertTrue(adPrefs.getString("ad_data_json", "")!!.contains("served-unit"))
            // The 2 comes from limit_count in the adcontrol.php body.
            assertEquals(2, limits.impressionLimit!!.limitCount)

            // Two shown AdMob ads reach the limit; the third load finds no AdMob ad to request.
            MobileAds.testFill = true
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Returns false when nothing is showable after a load. Otherwise it shows the ad and
            // dismisses it, so each round starts with no ad on screen.
            fun loadAndShow(): Boolean {
                val unit = AdUnit("YOUR_AD_UNIT_ID")
                unit.loadAd(activity)
                idle(500)
                if (!unit.isShowable(activity)) return false
                unit.showAd(activity)
                idle(100)
                InterstitialAd.dismiss()
                return true
            }
            assertTrue(loadAndShow())
            assertTrue(loadAndShow())
            // The limit record is written off the test thread, so the third load waits until it
            // exists.
            waitFor("the limit record") { limits.records.any { it.platformId == "50002" } }
            assertFalse(loadAndShow())
            // Each impression went to the ad log server.
            waitFor("two impression events") { queries.count { it.startsWith("/adslog.php?_eventName=i_ad_impression&") } == 2 }
        } finally {
            // The server stops in finally, so a failed assert does not leave its port bound.
            server.stop(0)
        }
    }

    @Test
    fun anAdmobInterstitialImpressionReachesTheStatisticsSink() {
        storeConfig("YOUR_AD_UNIT_ID", 50002, "admob-unit")
        // With testFill on, the AdMob load succeeds without any network.
        MobileAds.testFill = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unit = AdUnit("YOUR_AD_UNIT_ID")
        unit.loadAd(activity)
        idle(500)
        unit.showAd(activity)
        idle(100)
        // The tracker's bundle names the AdMob placement and the app's unit under their own keys.
        val event = sunk("bi_ad_impression").first()
        assertTrue(event, event.contains("platform_id=50002") && event.contains("placement_id=admob-unit") &&
            event.contains("unit_id=YOUR_AD_UNIT_ID"))
        // The ad's paid event reaches the sink as the revenue event.
        InterstitialAd.paid(AdValue(1, "USD", 250_000))
        val revenue = sunk("admob_value_pingback").first()
        assertTrue(revenue, revenue.contains("value=250000.0") && revenue.contains("currency=USD") &&
            revenue.contains("ad_platform=50002"))
        // Dismissing ends the shown ad before the test returns.
        InterstitialAd.dismiss()
        idle(100)
    }

    @Test
    fun theHouseInterstitialOpensWithTheAdTheTestGives() {
        storeConfig("AD_PLACEMENT_ID", 50017, "house-unit")
        // The canned response stands in for the network request, so the house unit loads from this
        // JSON.
        AdRequester.testResponse = Gson().fromJson(
            """{"code":1,"ad_data":{"title":"House ad","description":"Shares fast","call_to_action":"Open",
            "clkurl":"http://127.0.0.1/click"}}""", ResponseData::class.java
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unit = AdUnit("AD_PLACEMENT_ID")
        unit.loadAd(activity)
        idle(100)
        assertTrue(unit.isShowable(activity))
        unit.showAd(activity)
        // Showing a house ad starts InterstitialActivity; the shadow records the intent instead of
        // launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InterstitialActivity::class.java.name, intent.component!!.className)
        // Builds the interstitial screen from the captured intent, as the system would.
        val controller = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup()
        val screen = controller.get()
        // A text ad (no pictures) shows the text fragment with the ad's title and action.
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.containerView) as InterstitialTextFragment
        assertEquals("House ad", fragment.requireView().findViewById<TextView>(R.id.titleView)!!.text.toString())
        assertEquals("Open", screen.findViewById<TextView>(R.id.actionView)!!.text.toString())
        // Relaunched with another ad, it shows that ad
        controller.newIntent(Intent(intent).putExtra("KEY_DATA", SimpleAdData().apply { adTitle = "Next ad"; actionText = "Go" }))
        // The same screen instance now shows "Go", so newIntent updates the screen in place rather
        // than opening another one.
        assertEquals("Go", screen.findViewById<TextView>(R.id.actionView)!!.text.toString())
        idle(100)
        // The impression is logged only after the looper has run.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("onLoggingImpression") })
        screen.findViewById<View>(R.id.closeView)!!.performClick()
        idle(100)
        assertTrue(screen.isFinishing)
        // The close broadcast reaches the app's unit as the ad's close.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("onAdClose ") })
    }
}
