/*
 * Click handler for the settings screen: action 0 goes back, 1 opens FeedbackActivity, and any
 * other value shows the terms description dialog.
 */
package app.transfer.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.obdator.share.ui.FeedbackActivity
import com.obdator.share.ui.NoOpPrivacyDialogListener
import com.obdator.share.ui.fragment.TransferSettingFragment

class SettingClickListener2(
    private val fragment: TransferSettingFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.navigator?.onBackPressed()
            }

            1 -> {
                val intent = Intent(fragment.context, FeedbackActivity::class.java)
                fragment.startActivity(intent)
            }

            else -> {
                val activity = fragment.activity
                // The type check also filters out a null activity when the fragment is detached,
                // in which case nothing is shown.
                if (activity is Activity) {
                    // Any exception from the dialog is printed and swallowed, so a failure only
                    // leaves the dialog unshown.
                    try {
                        PrivacyManager.getInstance().showDescOfTermsDialog(
                            activity,
                            NoOpPrivacyDialogListener()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }
}
