package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.obdator.share.databinding.DialogConfirmDisconnectBinding
import j.BaseBindingDialog

/**
 * Asks whether to leave the transfer. By id order the binding's titleText is the "no" button and
 * messageText the "yes" button; either one dismisses the dialog and then reports the answer.
 */
class DisconnectDialog(
    context: Context,
    private val onResult: (Boolean) -> Unit
) : BaseBindingDialog<DialogConfirmDisconnectBinding>(context) {

    override fun createBinding(): DialogConfirmDisconnectBinding =
        DialogConfirmDisconnectBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        binding.titleText.setOnClickListener(this)
        binding.messageText.setOnClickListener(this)
    }

    /**
     * Both buttons land here; only messageText, compared by identity, counts as yes.
     */
    override fun onClick(v: View) {
        // Dismissed first, so onResult runs with the dialog already closed.
        dismiss()
        onResult(v === binding.messageText)
    }
}
