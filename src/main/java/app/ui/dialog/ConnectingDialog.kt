package app.ui.dialog

import android.content.Context
import android.os.Bundle
import app.listener.FragmentClickListener
import com.obdator.share.databinding.DialogConnectingBinding
import j.BaseBindingDialog

/**
 * Shown while joining a receiver. The binding's statusText is the cancel button, which runs
 * onCancel; the caller dismisses the dialog there. source is the page that opened the join screen.
 */
class ConnectingDialog(
    context: Context,
    private val senderName: String,
    val source: String?,
    val onCancel: () -> Unit
) : BaseBindingDialog<DialogConnectingBinding>(context) {

    override fun createBinding(): DialogConnectingBinding = DialogConnectingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        // The sender's name goes in the message field.
        binding.messageText.text = senderName
        // The cancel tap goes through FragmentClickListener; this dialog does not dismiss itself,
        // the onCancel caller must.
        binding.statusText.setOnClickListener(FragmentClickListener(this, 2))
    }
}
