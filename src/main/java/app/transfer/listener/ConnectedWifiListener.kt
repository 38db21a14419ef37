/*
 * Watches for a "wifi" state event. When Wi-Fi has been switched off while
 * TransferConnectedFragment is the navigator's current fragment, it refreshes the hint and resets
 * the transfer state with true.
 */
package app.transfer.listener

import android.content.Context
import android.net.wifi.WifiManager
import com.obdator.share.ui.fragment.TransferConnectedFragment

class ConnectedWifiListener(private val fragment: TransferConnectedFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val state = p1 as String?
        if ("wifi" == state) {
            val activity = fragment.requireActivity()
            // A missing WifiManager counts as Wi-Fi disabled.
            val openWifi =
                (activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled
                    ?: false

            val topFragment = fragment.navigator?.getCurrentFragment()
            if (!openWifi && topFragment == fragment) {
                fragment.updateHintView()
                fragment.resetTransferState(true)
            }
        }
    }
}
