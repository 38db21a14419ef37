/*
 * Handles two settings rows: action 0 opens the dark mode screen, and any other action shows the
 * privacy description dialog.
 */
package app.transfer.listener

import android.app.Activity
import android.view.View
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.obdator.share.ui.PrivacyDialogCallback
import com.obdator.share.ui.fragment.TransferDarkModeFragment
import com.obdator.share.ui.fragment.TransferSettingFragment

class SettingClickListener(val fragment: TransferSettingFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
       when(action){
           0 ->{
               fragment.navigator?.onTransferStarted(TransferDarkModeFragment()  )
           }
           else ->{
               val context = fragment.activity
               // When the host is null or is not an Activity, the dialog is skipped.
               if (context is Activity) {
                   try {
                       PrivacyManager.getInstance().showDescOfPrivacyDialog(context, PrivacyDialogCallback(context))
                   } catch (e: Exception) {
                       e.printStackTrace()
                   }
               }
           }
       }
    }
}
