package app.hotspot

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import com.obdator.share.ShareApp

/**
 * Reports switches of Wi-Fi, location and Bluetooth as the keys "wifi", "gps" and "ble", on the
 * main thread, while registered.
 */
abstract class RadioStateMonitor {

    abstract fun onStateChanged(message: String?)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Only the radio's key is sent, not its new state.
                WifiManager.WIFI_STATE_CHANGED_ACTION -> onStateChanged("wifi")
                LocationManager.PROVIDERS_CHANGED_ACTION -> onStateChanged("gps")
                BluetoothAdapter.ACTION_STATE_CHANGED -> onStateChanged("ble")
            }
        }
    }

    fun registerReceivers() {
        // A second registration replaces the first, so the receiver never runs twice.
        unregisterReceivers()
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is registered on the app context, so it outlives any screen until it is
        // unregistered.
        ShareApp.appContext.registerReceiver(receiver, filter)
    }

    fun unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException when nothing is registered. It is
        // swallowed so this can be called at any time.
        try {
            ShareApp.appContext.unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
    }
}
