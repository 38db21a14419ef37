/*
 * Handles the keyboard action of the guide screen's input field. On Done, trimmed non-empty text
 * locks the field and shows the image button, while blank text shows an empty-content message. The
 * keyboard is hidden in both cases.
 */
package app.transfer.listener

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.obdator.share.R
import com.obdator.share.databinding.TransferFragmentGuideBinding
import com.obdator.share.ui.fragment.TransferGuideFragment
import helper.ToastHelper

class GuideEditorActionListener(val binding:TransferFragmentGuideBinding,val fragment: TransferGuideFragment):
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputText = binding.inputText
            val input = inputText.text.toString().trim()
            if (input.isNotEmpty()) {
                inputText.isEnabled = false
                binding.imageButton.visibility = View.VISIBLE
            } else {
                ToastHelper.show(R.string.content_empty)
            }
            ToastHelper.hideKeyboard(fragment.context, inputText)
        }
        // Returning true marks every editor action as handled, whether it is Done or not.
        return true
    }
}
