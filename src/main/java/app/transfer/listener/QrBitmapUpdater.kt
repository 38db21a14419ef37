/*
 * Given a non-null port, builds a QR bitmap through the view model's Wi-Fi listener. It then shows
 * either the QR group with the ssid and password, or the failure group, and tracks status 0 or 25.
 * Both outcomes end by marking the listener ready. A null port changes nothing.
 */
package app.transfer.listener

import android.view.View
import analytics.Analytics
import app.util2.AppUtils
import com.obdator.share.ShareApp
import com.obdator.share.ui.fragment.TransferQrFragment

/** Builds the QR bitmap for the given port and shows either the QR code or the failure group. */
class QrBitmapUpdater(private val fragment: TransferQrFragment) : (Int?) -> Unit {
    override fun invoke(port: Int?) {
        if (port != null) {
            // A null binding or image gives 0, and a 0 result falls back to dpToPx(160).
            var qrSize = fragment.binding?.qrImage?.let { AppUtils.dpToPx(it.height) } ?: 0
            if (qrSize == 0) {
                qrSize = AppUtils.dpToPx(160)
            }
            val bitmap = fragment.viewModel.wifiListener.generateQrBitmap(
                fragment.context ?: ShareApp.appContext, port, qrSize)
            if (bitmap != null) {
                fragment.binding?.groupFirst?.visibility = View.INVISIBLE
                fragment.binding?.loadingView?.hide()
                fragment.binding?.groupFourth?.visibility = View.INVISIBLE
                fragment.binding?.groupSecond?.visibility = View.VISIBLE
                fragment.binding?.qrImage?.setImageBitmap(bitmap)
                fragment.binding?.valueText?.text = fragment.viewModel.wifiListener.ssid
                fragment.binding?.actionText?.text = fragment.viewModel.wifiListener.password
                Analytics.trackStatus(0, true)
            } else {
                fragment.binding?.groupFirst?.visibility = View.INVISIBLE
                fragment.binding?.loadingView?.hide()
                fragment.binding?.groupSecond?.visibility = View.INVISIBLE
                fragment.binding?.groupFourth?.visibility = View.VISIBLE
                Analytics.trackStatus(25, false)
            }
            fragment.viewModel.wifiListener.setReady(true)
        }
    }
}
