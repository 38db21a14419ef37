/*
 * Refreshes the join screen for the current Wi-Fi, location and Bluetooth state. The checks are
 * nested in that order, so only the first one that is off picks the hint. BLE scanning and the
 * scan animation run only when all three are on. View changes apply only when the binding is a
 * TransferFragmentScanBinding, and every branch hides the device list.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.databinding.TransferFragmentScanBinding
import com.obdator.share.ui.fragment.TransferJoinFragment
import app.storage.TransferUtil

/**
 * 功能：该回调主要用作三个信号状态更新，UI更新，data成员值变更
 * 包括：Wifi、GPS、蓝牙
 */
class NetworkStateCallback(
    private val fragment: TransferJoinFragment<*>
) : (Any?) -> Unit {

    override fun invoke(result: Any?): Unit {
        val ssid = result as String?
        with(fragment) {
            // For example, with Wi-Fi off and Bluetooth also off, only the outer else runs. The
            // hint then shows the Wi-Fi string, and Bluetooth is never checked.
            if (TransferUtil.isWifiEnabled2(requireActivity())) {
                // WiFi开关已开
                if (TransferUtil.isGpsEnabled(requireActivity())) {
                    // 定位已打开
                    if (TransferUtil.isBluetoothEnabled(requireActivity())) {
                        // Scanning is turned on before the UI switches to the searching look. Each
                        // off branch turns it back off, so the flag follows the latest state.
                        viewModel.socketListener.setBleScanning(true)
                        // 蓝牙已打开
                        fragment.startScanAnimation()
                        // The smart cast limits the view changes to the scan layout. With any
                        // other binding, only the scanning flag and the animation change.
                        with(binding) {
                            if (this is TransferFragmentScanBinding) {
                                recyclerView.visibility = View.GONE
                                coverImage.visibility =
                                    View.VISIBLE
                                hintText.visibility =
                                    View.VISIBLE
                                titleText.visibility =
                                    View.GONE
                                // This is the same string resource that BleScanResultsCallback
                                // sets as its title while scanning.
                                hintText.text = getString(2131755129)
                            }
                        }
                    } else {
                        // 蓝牙未打开
                        viewModel.socketListener.setBleScanning(false)
                        // In the off branches the cover image is hidden and the title shown, the
                        // reverse of the searching layout.
                        fragment.stopScanAnimation()
                        with(fragment.binding) {
                            if (this is TransferFragmentScanBinding) {
                                recyclerView.visibility = View.GONE
                                coverImage.visibility =
                                    View.GONE
                                hintText.visibility =
                                    View.VISIBLE
                                titleText.visibility =
                                    View.VISIBLE
                                // Each off branch sets its own hint: this one covers Bluetooth
                                // off, and the location and Wi-Fi branches use two other strings.
                                hintText.text = getString(2131755329)
                            }
                        }
                    }
                } else {
                    // 定位未打开
                    viewModel.socketListener.setBleScanning(false)
                    fragment.stopScanAnimation()
                    with(fragment.binding) {
                        if (this is TransferFragmentScanBinding) {
                            recyclerView.visibility = View.GONE
                            coverImage.visibility =
                                View.GONE
                            hintText.visibility =
                                View.VISIBLE
                            titleText.visibility =
                                View.VISIBLE
                            // 没有获取到定位
                            hintText.text = getString(2131755330)
                        }
                    }
                }
            } else {
                // WiFi开关未打开
                viewModel.socketListener.setBleScanning(false)
                fragment.stopScanAnimation()
                with(fragment.binding) {
                    if (this is TransferFragmentScanBinding) {
                        recyclerView.visibility = View.GONE
                        coverImage.visibility =
                            View.GONE
                        hintText.visibility =
                            View.VISIBLE
                        titleText.visibility =
                            View.VISIBLE
                        hintText.text = getString(2131755331)
                    }
                }
            }
        }
        return Unit
    }
}
