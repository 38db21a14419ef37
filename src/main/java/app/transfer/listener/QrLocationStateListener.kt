/*
 * Refreshes the QR screen when a location, Wi-Fi or Bluetooth state event arrives, keyed by the
 * strings "gps", "wifi" and "ble"; any other value, or null, is ignored. GPS and Wi-Fi events go
 * to TransferQrFragment.refreshState. Bluetooth events update the third group's visibility and the
 * view model's wifiListener directly.
 */
package app.transfer.listener

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.view.View
import com.obdator.share.ui.fragment.TransferQrFragment
import device.permission.AsyncFileHelpers

class QrLocationStateListener(private val fragment: TransferQrFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as String?)?.let {
            when (it) {
                "gps" -> {
                    // GPS changes trigger a refresh only on Android 10 (API 29) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        TransferQrFragment.refreshState(fragment)
                    }
                }

                "wifi" -> {
                    TransferQrFragment.refreshState(fragment)
                }

                "ble" -> {
                    val activity = fragment.requireActivity()
                    // The three runtime Bluetooth permissions exist from Android 12 (API 31); on
                    // older versions they are treated as granted.
                    val permissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        AsyncFileHelpers.hasPermissions(
                            activity,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    } else {
                        true
                    }
                    // Bluetooth state is only read once the permissions are granted
                    val bluetoothManger = if (permissionState) {
                        activity.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                    } else {
                        null
                    }
                    // Missing permissions fall into the else branch, so they are handled the same
                    // as a disabled adapter: the group is shown and BLE is reported off.
                    if (bluetoothManger != null && bluetoothManger.adapter.isEnabled) {
                        fragment.binding?.groupThird?.visibility = View.GONE
                        fragment.viewModel.wifiListener.setBleEnabled(true)
                    } else {
                        fragment.binding?.groupThird?.visibility = View.VISIBLE
                        fragment.viewModel.wifiListener.setBleEnabled(false)
                    }
                }
            }
        }
    }
}
