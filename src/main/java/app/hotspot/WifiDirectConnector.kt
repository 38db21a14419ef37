/*
 * Joins a peer's hotspot and discovers peers over Bluetooth LE. On Android Q and later it joins a
 * Wi-Fi Direct group when the device supports Wi-Fi Direct, or otherwise requests a Wi-Fi network
 * by SSID prefix; below Q it hands the work to connectHotspotBelowQ. WifiStateReceiver, once added
 * by registerStateReceiver, turns connection broadcasts into an onHostAddress call, and failed
 * attempts go through retryConnect until it gives up with onError. Separately, a BLE scan fills
 * scanResults from advertised service data while a coroutine expires stale entries, and
 * onPeersUpdated receives the list on the main thread whenever it changes. Callers set the
 * manager, channel and adapter fields; while one is null, the calls that go through it do nothing.
 */
package app.hotspot

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.ParcelUuid
import android.os.PatternMatcher
import android.text.format.Formatter
import com.obdator.share.ShareApp
import device.permission.AsyncFileHelpers
import log.LogUtils
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Runtime permission checks exist only for the Bluetooth permissions on Android S and later, in
 * startBleScan and stopBleScan; the suppression covers every other call in the class.
 */
@SuppressLint("MissingPermission")
abstract class WifiDirectConnector {
    var wifiManager: WifiManager? = null
    var connectivityManager: ConnectivityManager? = null
    var p2pManager: WifiP2pManager? = null
    var p2pChannel: WifiP2pManager.Channel? = null
    var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Id of this device kept for the join screen, which replaces an invalid one.
     */
    var deviceId: String? = null
    /**
     * Set when the hotspot path's CONNECTED broadcast matches targetSsid, so that path reports the
     * host address once per connection; reset on DISCONNECTED and in disconnect.
     */
    private var connected = false
    /**
     * Receives the DHCP gateway on the hotspot path or the group owner's address on the P2P path;
     * either can be null if the system gives no value.
     */
    abstract fun onHostAddress(address: String?)
    /**
     * Counts retries across every retryConnect call; after 10, retryConnect reports onError
     * instead of trying again.
     */
    private var retryCount = 0
    /**
     * Matched with contains rather than equality because WifiInfo.getSSID wraps a UTF-8 name in
     * double quotes.
     */
    private var targetSsid: String? = null
    /**
     * The single outstanding requestNetwork callback, unregistered before a new request and in
     * disconnect so requests do not pile up.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var scanJob: Job? = null
    /**
     * Keyed by the first ':'-separated field of a peer's advertised string, with its last-seen
     * time and the full string; concurrent because scan callbacks and the expiry loop change it
     * from Dispatchers.Default.
     */
    val scanResults = ConcurrentHashMap<String, Pair<Long, String>>()
    private var scope: CoroutineScope = AppUtils.createDefaultScope()
    /**
     * Called on the main thread with the full advertised strings of all current peers, in map
     * order.
     */
    abstract fun onPeersUpdated(peers: ArrayList<String>)
    abstract fun onError(error: Int)

    private inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                when (it) {
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        // Broadcasts for other network types are ignored.
                        if (networkInfo?.type == ConnectivityManager.TYPE_WIFI) {
                            when (networkInfo.state) {
                                NetworkInfo.State.CONNECTED -> {
                                    val info = wifiManager?.connectionInfo
                                    // Local copy so the null check below smart-casts the mutable
                                    // field.
                                    val targetSsid = targetSsid
                                    if (info != null && !connected && !targetSsid.isNullOrEmpty() && info.ssid.contains(targetSsid)) {
                                        connected = true
                                        val wifiIPAddress = (ShareApp.appContext.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.let { wifiManager ->
                                            wifiManager.dhcpInfo.gateway.let { ipAddress ->
                                                Formatter.formatIpAddress(ipAddress)
                                            }
                                        }
                                        LogUtils.log(javaClass.simpleName, "连上热点.. ssid = ${info.ssid}, wifiIPAddress = $wifiIPAddress")
                                        onHostAddress(wifiIPAddress)
                                    }
                                }

                                // Clearing the flag lets the next matching CONNECTED broadcast
                                // report the address again.
                                NetworkInfo.State.DISCONNECTED -> {
                                    if (connected) {
                                        LogUtils.logWarn(javaClass.simpleName, "网络断开连接")
                                        connected = false
                                    }
                                }

                                else -> {}
                            }
                        }
                    }

                    // P2P joins are started only on Q and later in connectToWifi, so older
                    // releases skip this broadcast.
                    WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
                        val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO)
                        if (networkInfo != null) {
                            LogUtils.log(javaClass.simpleName, "isConnected = ${networkInfo.isConnected}")
                            if (networkInfo.isConnected) {
                                val p2pInfo = intent.getParcelableExtra<WifiP2pInfo?>(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
                                val groupInfo = intent.getParcelableExtra<WifiP2pGroup?>(WifiP2pManager.EXTRA_WIFI_P2P_GROUP)
                                val networkName = groupInfo?.networkName
                                val ownerAddress = p2pInfo?.groupOwnerAddress?.let {
                                    it.hostAddress
                                }
                                // Unlike the hotspot path, no connected flag guards this, so every
                                // connected broadcast reports the owner address again.
                                onHostAddress(ownerAddress)
                                LogUtils.log(javaClass.simpleName, "networkName = $networkName, ownerAddress = $ownerAddress")
                            }
                        }
                    }
                }
            }
        }
    }

    private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()
    /**
     * Filled and cleared on each pass of the expiry loop so entries are removed after iteration
     * rather than during it.
     */
    private val staleKeys = ArrayList<String>()

    /**
     * Chooses among three paths: a Wi-Fi Direct group join on Q and later, a network request on Q
     * and later without Wi-Fi Direct, and the helper below Q.
     */
    fun connectToWifi(ssid: String, pass: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ShareApp.appContext.applicationContext?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT) == true) {
                val channel = p2pChannel
                if (channel != null) {
                    // Naming the group and passphrase lets the connect run without peer discovery;
                    // non-persistent mode keeps the group from being saved.
                    val config = WifiP2pConfig.Builder()
                        .setNetworkName(ssid)
                        .setPassphrase(pass)
                        .enablePersistentMode(false)
                        .build()
                    config.wps.setup = WpsInfo.PBC
                    p2pManager?.connect(channel, config, object : WifiP2pManager.ActionListener {
                        override fun onSuccess() {
                            LogUtils.log(javaClass.simpleName, "connect group init success")
                        }

                        // Failure retries with isSuggest false, which resets P2P state before
                        // trying again.
                        override fun onFailure(reason: Int) {
                            LogUtils.log(javaClass.simpleName, "connect group init fail reason = $reason")
                            retryConnect(ssid, pass, false)
                        }
                    })
                } else {
                    // With no channel nothing can be attempted, so each retry also lands here
                    // until retryCount reaches 10 and onError(11) is reported.
                    retryConnect(ssid, pass, false)
                }
            } else {
                // Set before the request so WifiStateReceiver can recognise the resulting
                // connection.
                this.targetSsid = ssid
                // The SSID is a prefix pattern, so "Share" would also match a network named
                // "Share-2".
                val specifier = WifiNetworkSpecifier.Builder()
                    .setSsidPattern(PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                    .setWpa2Passphrase(pass)
                    .build()
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                    .setNetworkSpecifier(specifier)
                    .build()
                networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
                // The callback overrides nothing, so the host address reaches onHostAddress only
                // through WifiStateReceiver, which must be registered beforehand.
                val callback = object : ConnectivityManager.NetworkCallback() {}
                networkCallback = callback
                connectivityManager?.requestNetwork(request, callback)
            }
        } else {
            // The hotspot helper is started on the main thread and given this connector.
            this.targetSsid = ssid
            scope.launch(Dispatchers.Main) {
                connectHotspotBelowQ(this@WifiDirectConnector, ssid, pass)
            }
        }
    }

    /**
     * With isSuggest true it calls connectToWifi at once; otherwise it waits a second, and on
     * Wi-Fi Direct devices it first calls disconnect, which unregisters the receiver, so
     * registerStateReceiver must run again before the next attempt.
     */
    fun retryConnect(ssid: String, password: String, isSuggest: Boolean) {
        if (retryCount < 10) {
            retryCount++
            if (isSuggest) {
                connectToWifi(ssid, password)
            } else {
                scope.launch(Dispatchers.Main) {
                    if (ShareApp.appContext.applicationContext?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT) != true) {
                        delay(1000)
                        connectToWifi(ssid, password)
                    } else {
                        disconnect()
                        delay(1000)
                        registerStateReceiver()
                        delay(1000)
                        connectToWifi(ssid, password)
                    }
                }
            }
        } else {
            // Once 10 retries are used, onError receives 12 for the isSuggest path and 11
            // otherwise.
            if (isSuggest) {
                onError(12)
            } else {
                onError(11)
            }
        }
    }

    private fun startBleScan() {
        // On S and later the scan silently does not start without all three Bluetooth permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = ShareApp.appContext
            if (!AsyncFileHelpers.hasPermissions(context, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_ADVERTISE, android.Manifest.permission.BLUETOOTH_CONNECT)) return
        }
        // Stopping first keeps repeated starts from leaving two expiry loops running.
        stopBleScan()
        // A result passes if it carries either service UUID; these must match the UUIDs read in
        // scanCallback.
        val filters = ArrayList<ScanFilter>()
        val filterCode = ParcelUuid.fromString("00009999-0000-1000-8000-00805F9B34FB")
        val filterInfo = ParcelUuid.fromString("00008888-0000-1000-8000-00805F9B34FB")
        val codeFilter = ScanFilter.Builder().setServiceUuid(filterCode).build()
        val infoFilter = ScanFilter.Builder().setServiceUuid(filterInfo).build()
        filters.add(codeFilter)
        filters.add(infoFilter)
        bluetoothAdapter?.bluetoothLeScanner?.startScan(filters, scanSettings, scanCallback)
        // Every second, entries not refreshed for over 10000 ms are dropped; an entry last seen at
        // 0 ms goes on the first pass after 10000 ms, so it may last about 11 seconds.
        scanJob = scope.launch(Dispatchers.Default) {
            // Peers not seen again within this many milliseconds are dropped
            val timeout = 10000
            while (true) {
                var hasChanged = false
                val iterator = scanResults.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val timestamp = entry.value.first
                    if (System.currentTimeMillis() - timestamp > timeout) {
                        staleKeys.add(key)
                    }
                }
                staleKeys.forEach {
                    hasChanged = true
                    scanResults.remove(it)
                }
                staleKeys.clear()
                // Listeners are told only when at least one entry was removed.
                if (hasChanged) {
                    withContext(Dispatchers.Main) {
                        val peers = ArrayList(scanResults.values.map { pair -> pair.second })
                        onPeersUpdated(peers)
                    }
                }
                // Sets the one-second pass interval; the loop ends only when scanJob is cancelled.
                delay(1000)
            }
        }
    }

    fun setBleScanning(start: Boolean) {
        if (start) {
            startBleScan()
        } else {
            stopBleScan()
        }
    }

    /**
     * One receiver instance, so registerStateReceiver and disconnect unregister the same object
     * they registered.
     */
    private val stateReceiver = WifiStateReceiver()
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // Each result is handled in its own coroutine, so map updates can interleave; the
            // concurrent map keeps them consistent.
            scope.launch(Dispatchers.Default) {
                var isUpdated = false
                result?.let {
                    val codeBytes = it.scanRecord?.getServiceData(ParcelUuid.fromString("00009999-0000-1000-8000-00805F9B34FB"))
                    val infoBytes = it.scanRecord?.getServiceData(ParcelUuid.fromString("00008888-0000-1000-8000-00805F9B34FB"))
                    // Code bytes come first and info bytes follow, e.g. 3 code bytes and 2 info
                    // bytes give a 5-byte buffer with the info part at offset 3.
                    val totalLength = (codeBytes?.size ?: 0) + (infoBytes?.size ?: 0)
                    if (totalLength > 0) {
                        val data = ByteArray(totalLength)
                        codeBytes?.let { arr -> System.arraycopy(arr, 0, data, 0, arr.size) }
                        infoBytes?.let { arr -> System.arraycopy(arr, 0, data, codeBytes?.size ?: 0, arr.size) }
                        val strData = String(data, Charsets.UTF_8)
                        LogUtils.log("ROBIN", "strData: $strData")
                        // Two fields ending in "0" remove a peer; five fields add or refresh it
                        val split = strData.split(":")
                        when (split.size) {
                            // A removal notifies only if the key was present.
                            2 -> {
                                val type = split[1]
                                if (type == "0") {
                                    isUpdated = scanResults.remove(split[0]) != null
                                }
                            }

                            // Every sighting refreshes the timestamp, but listeners are told only
                            // when the string differs from the stored one; other field counts are
                            // ignored.
                            5 -> {
                                val peerName = scanResults[split[0]]?.second
                                scanResults[split[0]] = Pair(System.currentTimeMillis(), strData)
                                isUpdated = peerName != strData
                            }
                        }
                        if (isUpdated) {
                            withContext(Dispatchers.Main) {
                                val peers = ArrayList(scanResults.values.map { pair -> pair.second })
                                onPeersUpdated(peers)
                            }
                        }
                    }
                }
            }
        }

        // A failed scan is only logged; the expiry loop keeps running and empties the map within
        // about 11 seconds.
        override fun onScanFailed(errorCode: Int) {
            LogUtils.log(javaClass.simpleName, "onScanFailed.. errorCode = $errorCode")
        }
    }

    /**
     * Unregistering first avoids a double registration; the exception thrown when the receiver was
     * not registered is swallowed.
     */
    fun registerStateReceiver() {
        try {
            ShareApp.appContext.unregisterReceiver(stateReceiver)
        } catch (_: Exception) {

        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        ShareApp.appContext.registerReceiver(stateReceiver, intentFilter)
    }

    /**
     * Cancels the expiry loop but leaves scanResults as they are; the scan itself is stopped only
     * when permitted.
     */
    private fun stopBleScan() {
        scanJob?.cancel()
        val context = ShareApp.appContext
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || AsyncFileHelpers.hasPermissions(context, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_ADVERTISE, android.Manifest.permission.BLUETOOTH_CONNECT)) {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    /**
     * Unregisters the receiver, cancels any pending P2P connect, removes the group and drops the
     * network request, then clears the flags so a later connectToWifi starts from a clean state.
     */
    fun disconnect() {
        try {
            ShareApp.appContext.unregisterReceiver(stateReceiver)
        } catch (_: Exception) {

        }
        p2pManager?.cancelConnect(p2pChannel, null)
        p2pManager?.removeGroup(p2pChannel, null)
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        networkCallback = null
        connected = false
        targetSsid = null
    }
}
