/*
 * A delete confirmation dialog whose tip, delete and cancel labels can be overridden through the
 * Tip, Delete and Cancel argument keys. The view is inflated through view binding, and
 * onViewCreated sets the labels and click handlers. onStart applies the window layout each time
 * the dialog starts. A tap on the delete label dismisses the dialog and then runs onConfirm.
 */
package com.obdator.libpreview.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.obdator.libbase.base.BaseDialogFragment
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.DialogEnsureDeleteBinding

class EnsureDeleteDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Held only as a field, so the caller sets it after creating the dialog; when it is null,
     * confirming just dismisses.
     */
    var onConfirm: (() -> Unit)? = null
    private var binding: DialogEnsureDeleteBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        setStyle(STYLE_NO_FRAME, R.style.NewDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept so onViewCreated can reach tvCancel, tvDelete and tvDeleteTip.
        return DialogEnsureDeleteBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                applyWindowLayout()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        var tip: String? = null
        var delete: String? = null
        var cancel: String? = null
        // An absent key, or no arguments at all, leaves the layout's text in place; a key stored
        // with a null value does too, through the let calls below.
        args?.run {
            if (containsKey("Tip")) {
                tip = getString("Tip")
            }
            if (containsKey("Delete")) {
                delete = getString("Delete")
            }
            if (containsKey("Cancel")) {
                cancel = getString("Cancel")
            }
        }
        binding?.run {
            tvCancel.setOnClickListener(this@EnsureDeleteDialog)
            tvDelete.setOnClickListener(this@EnsureDeleteDialog)
            tip?.let {
                tvDeleteTip.text = it
            }
            delete?.let {
                tvDelete.text = it
            }
            cancel?.let {
                tvCancel.text = it
            }
        }
    }

    override fun onClick(v: View?) {
        // Both buttons share this listener and are told apart by view id; any other id does
        // nothing.
        when (v?.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvDelete -> {
                // dismiss comes first, so onConfirm runs while the dialog is already being
                // removed.
                dismiss()
                this.onConfirm?.invoke()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0x0000
    }

}
