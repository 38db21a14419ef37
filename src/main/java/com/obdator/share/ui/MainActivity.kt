/*
 * Hosts the transfer screens and acts as their TransferNavigator: screens call onTransferStarted
 * to be shown and onTransferFinished to be removed. On a fresh launch only, it logs open and
 * device-capability events and picks the guide or home screen depending on whether a user name is
 * set. It also starts two background jobs that preload launcher-app data, handing them the shared
 * TransferViewModel. On destroy it shuts down Wi-Fi P2P and the connection unless the activity is
 * only being recreated, and it always clears DurationCache.
 */
package com.obdator.share.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.obdator.libbase.base.BaseActivity
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.ActivityMainBinding
import com.obdator.share.ui.fragment.TransferChooseFileFragment
import com.obdator.share.ui.fragment.TransferConnectedFragment
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferHomeFragment
import com.obdator.share.ui.fragment.TransferQrFragment
import com.obdator.share.ui.fragment.TransferScanFragment
import com.obdator.share.viewmodel.TransferViewModel
import app.storage.DurationCache
import app.storage.preloadAppDetails
import app.storage.preLoadInstallApk
import analytics.Analytics
import j.TransferNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>(), TransferNavigator {

    private val viewModel by viewModels<TransferViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring state, so the start screen is not added again and one launch does
        // not log its open events twice.
        if (savedInstanceState == null) {

            val config = Analytics.getConfig()
            // When the config says the key should be logged, this open counts as the first one and
            // the key is marked; otherwise it counts as a later open. fileshare_open is logged in
            // both cases.
            if (config.shouldLog("fileshare_open")) {
                Analytics.logEvent("fileshare_first_open", null)
                config.markLogged("fileshare_open")
            } else {
                Analytics.logEvent("fileshare_second_open", null)
            }

            Analytics.logEvent("fileshare_open", null)

            val tag = "fileshare_p2p_able"
            if (config.shouldLog(tag)) {
                val map = hashMapOf<String, String>()
                // Records Wi-Fi Direct support as the string true or false, behind the same
                // should-log gate as above.
                map["support"] = ShareApp.appContext.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)
                    .toString()
                Analytics.logEvent(tag, map)
                config.markLogged(tag)
            }

            val tag5G = "fileshare_5g"
            if (config.shouldLog(tag5G)) {
                val manager = ShareApp.appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val map = hashMapOf<String, String>()
                // Records 5 GHz band support as true or false in the same way as the Wi-Fi Direct
                // event.
                map["support"] =
                    manager.is5GHzBandSupported.toString()
                Analytics.logEvent(tag5G, map)
                config.markLogged(tag5G)
            }

            // An empty user name leads to the guide with from set to fromHome; otherwise the home
            // screen opens with an empty from value.
            val mainPage = if (viewModel.settings.userName.isEmpty()) {
                TransferGuideFragment().apply {
                    arguments = Bundle().apply {
                        putString("from", "fromHome")
                    }
                }
            } else TransferHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "")
                }
            }
            onTransferStarted(mainPage)

            // Scan the launchable apps in the background
            val manager = viewModel

            val context = ShareApp.appContext
            val pm: PackageManager = context.packageManager

            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Lists activities that declare MAIN with LAUNCHER; this query runs on the main thread
            // before either job starts.
            val ri = pm.queryIntentActivities(mainIntent, 0)

            // The two jobs run concurrently on IO in GlobalScope, so destroying this activity does
            // not cancel them. The catch covers only starting the jobs, not exceptions thrown
            // inside them.
            try {
                GlobalScope.launch(Dispatchers.IO) {
                    preloadAppDetails(ri, pm, manager)
                }
                GlobalScope.launch(Dispatchers.IO) {
                    preLoadInstallApk(ri, pm, manager)
                }
            } catch (e: Exception){ e.printStackTrace() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unless recreated for a configuration change, stops Wi-Fi P2P, drops peers and
        // disconnects before clearing the cached durations.
        if (!isChangingConfigurations) {
            viewModel.stopWifiP2p()
            viewModel.clearPeers()
            viewModel.disconnect()
        }
        // Runs on every destroy, configuration changes included, so cached durations are dropped
        // on rotation too.
        DurationCache.durationsByPath.clear()
        DurationCache.durationsByName.clear()
        DurationCache.durationsByType.clear()
    }

    /**
     * A null fragment is ignored.
     */
    override fun onTransferStarted(fragment: BaseTransferFragment<*>?) {
        // The four transfer screens and every other screen are shown with the default fade.
        fragment ?: return
        when (fragment) {
            is TransferQrFragment,
            is TransferChooseFileFragment,
            is TransferConnectedFragment,
            is TransferScanFragment -> showFragment(fragment)
            else -> showFragment(fragment)
        }
    }

    /**
     * A null fragment is ignored, and both branches remove the screen through replaceFragment.
     */
    override fun onTransferFinished(fragment: BaseTransferFragment<*>?) {
        fragment ?: return
        when (fragment) {
            is TransferQrFragment,
            is TransferChooseFileFragment,
            is TransferConnectedFragment,
            is TransferScanFragment -> replaceFragment(fragment)
            else -> replaceFragment(fragment)
        }
    }

    /**
     * Only removes the given fragment; nothing is put in its place.
     */
    override fun replaceFragment(fragment: Fragment?) {
        fragment?.let { removeFragment(it) }
    }

    /**
     * Lets code that holds this activity trigger the same back handling as the system back button.
     */
    fun goBack() {
        onBackPressed()
    }

    override fun createBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)
}
