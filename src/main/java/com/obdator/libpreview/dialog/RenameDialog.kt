/*
 * A rename dialog that shows a file name without its extension, selects it and opens the keyboard,
 * then hands the edited name to onRename. show in the companion reuses a fragment already under
 * TAG or makes one, sets the callback and the ori_name argument, and shows it. onViewCreated reads
 * that argument, splits the extension off into the extension field and fills etRename, and onStart
 * applies the window layout.
 */
package com.obdator.libpreview.dialog

import app.listener.MultiClickListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Selection
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.obdator.libbase.base.BaseDialogFragment
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.DialogRenameBinding

class RenameDialog : BaseDialogFragment() {
    /**
     * Replaced by the ori_name argument, which may be null; a null name leaves etRename and
     * extension untouched.
     */
    private var originalName: String? = ""
    /**
     * Holds the dot and suffix, such as .jpg, and is written only when the name has a non-empty
     * suffix after its last dot.
     */
    var extension: String? = null
    var onRename: ((String) -> Unit)? = null
    private var binding: DialogRenameBinding? = null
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
        binding = DialogRenameBinding.inflate(inflater, container, false)
        return binding?.root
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
        args?.run {
            if (containsKey("ori_name")) {
                originalName = getString("ori_name")
            }
        }
        binding?.run {
            etRename.requestFocus()
            // An empty name is refused; the callback gets the name with the extension appended.
            tvOk.setOnClickListener(MultiClickListener(this, this@RenameDialog, 0))
            tvCancel.setOnClickListener {
                dismiss()
            }
            originalName?.let { originalName ->
                val index = originalName.lastIndexOf(".")
                // Examples: photo.jpg gives extension .jpg and text photo; README gives no
                // extension and text README; archive. gives no extension and text archive; .bashrc
                // gives extension .bashrc and empty text.
                var extension = if (index == -1) ""
                else originalName.substring(index + 1, originalName.length)
                if (extension.isNotEmpty()) {
                    extension = ".$extension"
                    this@RenameDialog.extension = extension
                }
                etRename.setText(if (index != -1) {
                    originalName.substring(0, index)
                } else originalName)
                // Selecting everything lets the user type over the base name without deleting it
                // first.
                Selection.selectAll(etRename.text)
            }
            // The keyboard is requested 100 ms after requestFocus above, aimed at the focused
            // etRename; through the view's context, as the dialog may be closed by then.
            etRename.postDelayed({
                val imm = etRename.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.showSoftInput(etRename, InputMethodManager.SHOW_FORCED)
            }, 100)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val TAG = "RenameDialog"
        fun show(
            activity: Activity,
            manager: FragmentManager,
            originalName: String?,
            onRename: ((String) -> Unit)?
        ) {
            // The cast is to the nullable type, so a missing tag gives a new dialog, but a
            // fragment of another class under the same tag makes the cast throw.
            val dialog = manager.findFragmentByTag(TAG) as RenameDialog?
            (dialog ?: RenameDialog()).apply {
                this.onRename = onRename
                // The arguments are replaced on each call, so a reused dialog shows the latest
                // name.
                arguments = bundleOf("ori_name" to originalName)
            }.showSafely(activity, manager, TAG)
        }
    }
}
