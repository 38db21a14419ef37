/*
 * Click handler whose mode picks the action: mode 0 asks the fragment's navigator to go back, and
 * any other mode shares an invite text built from the app name, description and store link.
 */
package app.transfer.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.obdator.share.R
import com.obdator.share.ui.fragment.TransferInviteFragment
import helper.ToastHelper

class InviteClickListener(private val fragment: TransferInviteFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.navigator?.onBackPressed()
            else -> try {
                (fragment.context?.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(fragment.getString(R.string.transfer_app_name), fragment.getString(R.string.transfer_app_desc, fragment.getString(R.string.url_app_google)))
                )
                // The text goes to the clipboard and this toast confirms it before the share
                // chooser opens with the same text.
                ToastHelper.show(R.string.copied)
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.transfer_app_name))
                    putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.transfer_app_desc, fragment.getString(R.string.url_app_google)))
                }
                fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.transfer_app_name)))
            } catch (e: Exception) {
                // Any failure, such as a null context making the clipboard cast throw, skips every
                // later step, so no toast or chooser appears.
                e.printStackTrace()
            }
        }
    }
}
