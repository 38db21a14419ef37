/*
 * Switches the QR screen's groups from a nullable loading flag. True shows groupFirst with the
 * loading view. False shows groupFourth, the same layout QrBitmapUpdater uses when no bitmap is
 * produced. groupSecond stays hidden either way, and null changes nothing.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.ui.fragment.TransferQrFragment

/** Shows the loading group while loading, otherwise the failure group. */
class QrLoadingStateUpdater(private val fragment: TransferQrFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        if (loading != null) {
            if (!loading) {
                fragment.binding?.groupFirst?.visibility = View.INVISIBLE
                fragment.binding?.loadingView?.hide()
                fragment.binding?.groupSecond?.visibility = View.INVISIBLE
                fragment.binding?.groupFourth?.visibility = View.VISIBLE
            } else {
                fragment.binding?.groupFirst?.visibility = View.VISIBLE
                fragment.binding?.loadingView?.show()
                fragment.binding?.groupSecond?.visibility = View.INVISIBLE
                fragment.binding?.groupFourth?.visibility = View.INVISIBLE
            }
        }
    }
}
