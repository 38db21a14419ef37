/*
 * Joins a Wi-Fi network by SSID and password through the WifiConfiguration API. It scans, waits a
 * second, reads the network's capabilities from the scan results, removes any saved network with
 * the same SSID, and then builds a WPA, WEP or open configuration to match before adding and
 * enabling it. An empty capabilities string or a failed add falls back to manager.retryConnect.
 */
package app.hotspot

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import log.LogUtils
import app.storage.TransferUtil
import com.obdator.share.ShareApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.connectHotspotBelowQ(manager: WifiDirectConnector, ssid: String, password: String) {
    manager.wifiManager?.startScan()
    // Give the scan a moment to produce results.
    delay(1000L)
    val context = ShareApp.appContext
    val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    // A missing WifiManager or a network absent from the scan gives "WPA2", which takes the WPA
    // branch below; only a listed network with empty capabilities goes to retry.
    val capabilities = wifiMgr?.scanResults?.firstOrNull { ssid == it.SSID }?.run {
        LogUtils.log(TransferUtil::class.java.simpleName, "ssid = $ssid, capabilities = ${this.capabilities}", 4)
        this.capabilities
    } ?: "WPA2"
    if (capabilities.isEmpty()) {
        LogUtils.log(javaClass.simpleName, "capabilities = $capabilities", 4)
        manager.retryConnect(ssid, password, true)
        return
    }
    val context1 = ShareApp.appContext
    val configuration = WifiConfiguration().apply {
        allowedAuthAlgorithms.clear()
        allowedGroupCiphers.clear()
        allowedKeyManagement.clear()
        allowedPairwiseCiphers.clear()
        allowedProtocols.clear()
        // Saved configurations store the SSID wrapped in quotes, so the same quoted form is used
        // in the lookup below.
        SSID = "\"$ssid\""
    }
    // Remove a saved network with the same SSID before adding it again.
    (context1.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.run {
        (context1.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            ?.configuredNetworks?.firstOrNull { it.SSID == "\"$ssid\"" }
            ?.let {
                val removeNetwork = removeNetwork(it.networkId)
                LogUtils.log(TransferUtil::class.java.simpleName, "existNetworkId = ${it.networkId}, removeNetwork = $removeNetwork", 4)
            }
    }

    when {
        // WPA is checked first, so "WPA2" and any string naming both WPA and WEP get the WPA
        // setup.
        capabilities.contains("WPA") -> {
            configuration.apply {
                preSharedKey = "\"$password\""
                hiddenSSID = true
                allowedAuthAlgorithms.set(0)
                allowedGroupCiphers.set(2)
                allowedKeyManagement.set(1)
                allowedPairwiseCiphers.set(1)
                allowedGroupCiphers.set(3)
                allowedPairwiseCiphers.set(2)
                status = 2
            }
        }
        capabilities.contains("WEP") -> {
            configuration.apply {
                hiddenSSID = true
                wepKeys[0] = "\"$password\""
                allowedAuthAlgorithms.set(1)
                allowedGroupCiphers.set(3)
                allowedGroupCiphers.set(2)
                allowedGroupCiphers.set(0)
                allowedGroupCiphers.set(1)
                allowedKeyManagement.set(0)
                wepTxKeyIndex = 0
            }
        }
        else -> {
            configuration.apply {
                // Anything naming neither WPA nor WEP gets an empty first WEP key and no password.
                wepKeys[0] = ""
                allowedKeyManagement.set(0)
                wepTxKeyIndex = 0
            }
        }
    }
    // A null WifiManager counts as a failed add, giving -1.
    val addNetwork = manager.wifiManager?.addNetwork(configuration) ?: -1
    if (addNetwork >= 0) {
        // Passing true asks the system to connect to this network and disable the others.
        val enable = manager.wifiManager?.enableNetwork(addNetwork, true)
        LogUtils.log(javaClass.simpleName, "capabilities = $capabilities, netId = $addNetwork, enable = $enable", 4)
    } else {
        LogUtils.log(javaClass.simpleName, "capabilities = $capabilities, netId = $addNetwork", 4)
        manager.retryConnect(ssid, password, true)
    }
}
