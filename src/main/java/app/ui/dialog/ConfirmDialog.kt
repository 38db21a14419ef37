package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.obdator.share.databinding.DialogConfirmBinding
import j.BaseBindingDialog

/**
 * Title, message and two buttons. The binding's field names do not follow the roles; by id order
 * footer is the title, content the message, title the cancel button and message the confirm button.
 * Without a negative listener the cancel button is hidden.
 */
class ConfirmDialog(val mContext: Context) : BaseBindingDialog<DialogConfirmBinding>(mContext) {
    /**
     * These fields are read once in onCreate; changes made after the dialog is first shown are not
     * applied.
     */
    var title: String? = null
    var description: String? = null
    var negativeText: String? = null
    var positiveText: String? = null
    var onPositiveClick: View.OnClickListener? = null
    var onNegativeClick: View.OnClickListener? = null

    /** A notice with one button; onResult(true) runs after the dialog is dismissed. */
    constructor(
        context: Context,
        title: String,
        description: String,
        positiveText: String,
        onResult: (Boolean) -> Unit
    ) : this(context) {
        // This constructor sets no negative listener, so the cancel button stays hidden.
        this.title = title
        this.description = description
        this.positiveText = positiveText
        onPositiveClick = View.OnClickListener {
            dismiss()
            onResult(true)
        }
    }

    /** Asks to confirm the message; onConfirm runs after the dialog is dismissed. */
    constructor(context: Context, @StringRes messageRes: Int, onConfirm: () -> Unit) : this(context) {
        description = context.getString(messageRes)
        onPositiveClick = View.OnClickListener {
            dismiss()
            onConfirm()
        }
        // Cancel only dismisses; onConfirm does not run.
        onNegativeClick = View.OnClickListener { dismiss() }
    }

    override fun createBinding(): DialogConfirmBinding = DialogConfirmBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        // A text left null keeps the layout's own text.
        title?.let { binding.footer.text = it }
        description?.let { binding.content.text = it }
        negativeText?.let { binding.title.text = it }
        positiveText?.let { binding.message.text = it }
        // Hidden whenever there is no negative listener, whatever negativeText holds.
        binding.title.isVisible = onNegativeClick != null
        binding.title.setOnClickListener(onNegativeClick)
        binding.message.setOnClickListener(onPositiveClick)
    }
}
