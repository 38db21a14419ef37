package app.hotspot

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import app.prefs.TransferSettings
import app.qrcode.QrCodeHints
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.obdator.share.ShareApp
import device.permission.AsyncFileHelpers
import log.LogUtils

/**
 * The receiving side's Wi-Fi Direct group: creates it, reports its owner address, builds the QR
 * code senders scan ("ssid:password:port:name"), and while the code is shown and Bluetooth is on,
 * advertises the same details over BLE for WifiDirectConnector's scan.
 */
@SuppressLint("MissingPermission")
abstract class P2pTransferManager {

    /** True while the group is being created, false when it failed. */
    abstract fun onGroupStateChanged(isEnabled: Boolean)

    /** The group owner's (this device's) address in the group. */
    abstract fun onOwnerAddress(address: String?)

    /**
     * ssid and password are set together once the group is up and cleared by dispose. The QR code
     * needs both.
     */
    var ssid: String? = null
    var password: String? = null

    /** The server port the QR code was last built for. */
    var currentCodeId: Int? = null

    private var p2pManager: WifiP2pManager? = null
    private var channel: WifiP2pManager.Channel? = null
    private val handler = Handler(Looper.getMainLooper())
    private var ready = false
    private var bleEnabled = false
    /**
     * This tracks whether startAdvertising was called, so start and stop each run once per change.
     */
    private var advertising = false

    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartFailure(errorCode: Int) {
            LogUtils.log(javaClass.simpleName, "advertise failed, errorCode = $errorCode")
        }
    }

    /** Creates the group; its details are asked for until it is up. */
    fun initR() {
        val context = ShareApp.appContext
        val manager = context.getSystemService(Context.WIFI_P2P_SERVICE) as? WifiP2pManager
        val ch = manager?.initialize(context, Looper.getMainLooper(), null)
        // With no Wi-Fi Direct service or channel, failure is reported at once and no group is
        // created.
        if (manager == null || ch == null) {
            onGroupStateChanged(false)
            return
        }
        p2pManager = manager
        channel = ch
        // This is reported before createGroup answers, so true means in progress.
        onGroupStateChanged(true)
        manager.createGroup(ch, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                // 10 tries at 500 ms apart wait about 5 s in all for the details.
                requestGroup(10)
            }

            // A group left from before also fails here; its details are read all the same.
            override fun onFailure(reason: Int) {
                LogUtils.log(javaClass.simpleName, "createGroup fail reason = $reason")
                requestGroup(10)
            }
        })
    }

    /** The group forms shortly after createGroup; asks every half second, [tries] times at most. */
    private fun requestGroup(tries: Int) {
        val manager = p2pManager ?: return
        val ch = channel ?: return
        // Both the group and a formed connection with an owner address are needed. If either is
        // missing, the group is not ready yet.
        manager.requestGroupInfo(ch) { group ->
            manager.requestConnectionInfo(ch) { info ->
                val address = if (info != null && info.groupFormed) info.groupOwnerAddress?.hostAddress else null
                if (group != null && address != null) {
                    ssid = group.networkName
                    password = group.passphrase
                    onOwnerAddress(address)
                } else if (tries > 1) {
                    // For example, starting at 10, it waits 500 ms and tries with 9, down to 1.
                    // After that the group is reported failed.
                    handler.postDelayed({ requestGroup(tries - 1) }, 500)
                } else {
                    onGroupStateChanged(false)
                }
            }
        }
    }

    /** Removes the group and stops advertising. */
    fun dispose() {
        // A pending retry is cancelled first, so no lookup runs on a removed group.
        handler.removeCallbacksAndMessages(null)
        stopListening()
        // The group is removed only if initR got a channel.
        channel?.let { p2pManager?.removeGroup(it, null) }
        ssid = null
        password = null
        currentCodeId = null
    }

    /**
     * Builds the QR code for a server on [port], [size] pixels square, or null when the group is not
     * up or encoding fails.
     */
    fun generateQrBitmap(context: Context, port: Int, size: Int): Bitmap? {
        val ssid = ssid ?: return null
        val password = password ?: return null
        // This is stored before encoding, so even a failed encode changes the port that gets
        // advertised.
        currentCodeId = port
        return try {
            // For example, port 8080 gives "<ssid>:<password>:8080:<user name>".
            val content = "$ssid:$password:$port:${TransferSettings().userName}"
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, QrCodeHints.hints)
            // Pixels are row-major: pixel i is column i % size, row i / size. For example, with
            // size 300, i = 301 is (1, 1).
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Marks the QR code as shown; advertising runs while it is shown and Bluetooth is on. */
    fun setReady(ready: Boolean) {
        this.ready = ready
        updateAdvertising()
    }

    fun setBleEnabled(enabled: Boolean) {
        bleEnabled = enabled
        updateAdvertising()
    }

    /** The code is no longer shown (a peer joined, or its dialog closed): advertising stops. */
    fun stopListening() {
        ready = false
        updateAdvertising()
    }

    private fun updateAdvertising() {
        val context = ShareApp.appContext
        // From Android 12 on, advertising needs BLUETOOTH_ADVERTISE. Without it, neither start nor
        // stop runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !AsyncFileHelpers.hasPermissions(context, android.Manifest.permission.BLUETOOTH_ADVERTISE)) return
        // With no adapter, or no LE advertiser because Bluetooth is off, nothing changes.
        val advertiser = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter?.bluetoothLeAdvertiser ?: return
        val ssid = ssid
        val port = currentCodeId
        if (ready && bleEnabled && ssid != null && port != null && !advertising) {
            // The scanner joins the two service data blocks and puts "DIRECT-" back in front.
            val settings = TransferSettings()
            // For example, ssid "DIRECT-ab-x" is sent as "ab-x:...". Unlike the QR code, the head
            // field sits before the name here.
            val payload = "${ssid.removePrefix("DIRECT-")}:$password:$port:${settings.userHead}:${settings.userName}"
                .toByteArray(Charsets.UTF_8)
            // The first 20 bytes go in the advertisement and the rest in the scan response. For
            // example, a 45-byte payload splits into bytes 0-19 and 20-44.
            val split = minOf(payload.size, 20)
            val data = AdvertiseData.Builder()
                .addServiceUuid(CODE_UUID)
                .addServiceData(CODE_UUID, payload.copyOfRange(0, split))
                .build()
            val response = AdvertiseData.Builder()
                .addServiceData(INFO_UUID, payload.copyOfRange(split, payload.size))
                .build()
            val advertiseSettings = AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .build()
            advertiser.startAdvertising(advertiseSettings, data, response, advertiseCallback)
            advertising = true
        } else if (!(ready && bleEnabled) && advertising) {
            advertiser.stopAdvertising(advertiseCallback)
            advertising = false
        }
    }

    companion object {
        private val CODE_UUID = ParcelUuid.fromString("00009999-0000-1000-8000-00805F9B34FB")
        private val INFO_UUID = ParcelUuid.fromString("00008888-0000-1000-8000-00805F9B34FB")
    }
}
