/*
 * Clickable, underlined text span on the QR screen that opens TransferInviteFragment through the
 * navigator, tagging the arguments with "from" = "TransferQrFragment"; with no navigator the click
 * does nothing.
 */
package app.transfer.listener

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obdator.share.ui.fragment.TransferInviteFragment
import com.obdator.share.ui.fragment.TransferQrFragment

class QrInviteClickableSpan(private val fragment: TransferQrFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.navigator?.let {
            it.onTransferStarted(TransferInviteFragment().apply {
                arguments = Bundle().apply {
                    putString("from", "TransferQrFragment")
                }
            })
        }

    }

    /**
     * super is not called, so the default link colour is not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        // 设置文本的样式，下划线
        ds.isUnderlineText = true
    }
}
