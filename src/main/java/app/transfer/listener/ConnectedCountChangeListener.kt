/*
 * Reacts to changes in the connected user count reported over the socket, switching
 * TransferConnectedFragment between its unconnected state and its waiting-to-transfer state. The
 * value arrives untyped and is cast to ContentSocketCountChange. Null is ignored, and a non-null
 * value of any other type makes the cast throw. The two checks on userList.size are complementary,
 * so exactly one branch runs: 0 or 1 users resets the fragment, and 2 or more prepares the
 * transfer screen.
 */
package app.transfer.listener

import android.view.View
import com.obdator.share.R
import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.ui.fragment.TransferConnectedFragment
import helper.ToastHelper

class ConnectedCountChangeListener(private val fragment: TransferConnectedFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as ContentSocketCountChange?)?.let { countBean ->
            if (countBean.userList.size < 2) {
                fragment.updateHintView()
                fragment.resetTransferState(false)
            }
            if (countBean.userList.size > 1) {

                fragment.qrDialog?.dismiss()
                fragment.binding?.group?.visibility = View.GONE
                fragment.binding?.infoText?.text = fragment.getString(R.string.text_waiting_for_transmission)
                // The arrow icon goes on the right when ToastHelper.isRtl() is true and on the
                // left otherwise; a zero resource id leaves that side without a drawable.
                if (ToastHelper.isRtl()) {
                    fragment.binding?.infoText?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_right_24px,
                        0
                    )
                } else {
                    fragment.binding?.infoText?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_right_24px,
                        0,
                        0,
                        0
                    )
                }

                fragment.binding?.totalProgress?.let { binding ->
                    binding.progressBar.progress = 0
                    binding.percentText.text = "0"
                    binding.totalText.text = "0"
                    binding.speedText.text = fragment.resources.getString(R.string.text_mb_s)
                    binding.uploadedText.text =
                        fragment.resources.getString(R.string.transfer_uploaded)
                }
                // Every event with two or more users overwrites the start time and zeroes the
                // progress views, including a count that rises from 2 to 3, not only the first
                // join.
                fragment.viewModel.startTime = System.currentTimeMillis()
                fragment.binding?.totalProgress?.rootView?.tag = false
                fragment.loadRecentFiles()

            }
        }
    }
}
