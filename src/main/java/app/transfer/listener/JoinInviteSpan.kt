/*
 * Underlined clickable span. A click sets the fragment's status bar color from a resource id, then
 * asks the navigator to open a new TransferInviteFragment whose "from" argument is
 * "TransferJoinFragment".
 */
package app.transfer.listener

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.viewbinding.ViewBinding
import com.obdator.share.ui.fragment.TransferInviteFragment
import com.obdator.share.ui.fragment.TransferJoinFragment

/**
 * Underlined link in [TransferJoinFragment] that opens [TransferInviteFragment].
 */
class JoinInviteSpan(private val fragment: TransferJoinFragment<*>) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.setStatusBarColor(2131099796)
        // With a null navigator, the color still changes but no screen opens.
        fragment.navigator?.onTransferStarted(TransferInviteFragment().apply {
            arguments = Bundle().apply {
                putString("from", "TransferJoinFragment")
            }
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
