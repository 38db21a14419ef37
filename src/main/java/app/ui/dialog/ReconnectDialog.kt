/*
 * Fills a dialog with values fixed at construction. In onCreate, after the window is configured,
 * the bitmap goes into the icon view and the two strings into the title and message text views.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.obdator.share.databinding.DialogTransferReconnectBinding
import j.BaseBindingDialog

/**
 * Shows the receiver's QR code with its Wi-Fi name and password, so another sender can join.
 */
class ReconnectDialog(
    context: Context,
    private val qrBitmap: Bitmap,
    private val ssid: String,
    private val password: String
) : BaseBindingDialog<DialogTransferReconnectBinding>(context) {

    override fun createBinding(): DialogTransferReconnectBinding =
        DialogTransferReconnectBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        // Each view is set once here, and the fields are private vals with no setters, so showing
        // a new code or password takes a new dialog.
        binding.icon.setImageBitmap(qrBitmap)
        binding.titleText.text = ssid
        binding.messageText.text = password
    }
}
