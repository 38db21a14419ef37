/*
 * Click handler for the settings screen's guide entries. Action 0 opens TransferGuideFragment with
 * "from" = "fromSetting", and any other value opens TransferHelperFragment; both go through
 * navigator.onTransferStarted.
 */
package app.transfer.listener

import android.os.Bundle
import android.view.View
import com.obdator.share.ui.fragment.TransferGuideFragment
import com.obdator.share.ui.fragment.TransferHelperFragment
import com.obdator.share.ui.fragment.TransferSettingFragment

class SettingGuideClickListener(
    private val fragment: TransferSettingFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // go to 引导页

                fragment
                    .navigator
                    ?.onTransferStarted(TransferGuideFragment().apply {
                        arguments = Bundle().apply {
                            putString("from", "fromSetting")
                        }
                    })
            }

            else -> {
                // go to 引导帮助页
                fragment.navigator?.onTransferStarted(TransferHelperFragment())
                // showHelp is cleared even when navigator is null and no helper page was opened,
                // because the flag is written after the safe call whatever its outcome.
                fragment.viewModel.settings.showHelp = false

            }
        }
    }
}
