/*
 * Drives the home tab's receive and send entry points. loadData makes this fragment the click
 * listener for the header views and, when the help hint is turned off, hides the hint and sets the
 * label's top margin. onClick routes by view id. Receive and send first pass through a storage
 * permission request. Its callback checks Wi-Fi, GPS, the nearby permission, Bluetooth and the
 * storage permissions for the running API level: if any is missing, it opens
 * TransferGrantFragment, and otherwise it opens the QR or file chooser screen. Both also log click
 * analytics, while the other ids open the invite, settings or help screens.
 */
package com.obdator.share.ui.fragment

import android.Manifest
import android.os.Build
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.databinding.TransferFragmentShareBinding
import app.storage.TransferUtil
import analytics.Analytics
import device.permission.AsyncFileHelpers

class TransferShareFragment : BaseTransferTabFragment<TransferFragmentShareBinding>(),
  View.OnClickListener {
  private val cache = mutableMapOf<Any?, Any>()

  override fun clearCache() {
    cache.clear()
  }

  override fun loadData() {

    binding?.apply {
      backBar.setBackViewVisibility(View.GONE)
      shareLabel.setOnClickListener(this@TransferShareFragment)
      titleText.setOnClickListener(this@TransferShareFragment)
      firstIcon.setOnClickListener(this@TransferShareFragment)
      secondIcon.setOnClickListener(this@TransferShareFragment)
      hintText.setOnClickListener(this@TransferShareFragment)

      val settings = viewModel.settings
      // When showHelp is false, the hint is hidden and the label takes the share_margin_top
      // offset, which is the same layout the hintText click reaches after its delay.
      if (!settings.showHelp) {
        hintText.visibility = View.GONE
        shareLabel.updateLayoutParams<MarginLayoutParams> {
          topMargin = resources.getDimensionPixelOffset(R.dimen.share_margin_top)
        }
      }
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.shareLabel -> {
        // A detached fragment has no context, so the click is ignored; returning here also skips
        // the analytics below.
        val context = context ?: return

        TransferUtil.requestStoragePermission(context) {
          // If any one of these four checks fails, the user goes to the grant screen; the "from"
          // argument tells that screen the user came from receive.
          if (!TransferUtil.isWifiEnabled2(context) || !TransferUtil.isGpsEnabled(context) ||
            !TransferUtil.hasNearbyPermission(context) || !TransferUtil.isBluetoothEnabled(context)
          ) {
            navigator?.onTransferFinished(
              TransferGrantFragment().apply {
                arguments = bundleOf("from" to "fromReceive")
              },
            )

            return@requestStoragePermission
          } else {
            // On API 30 and above, MANAGE_EXTERNAL_STORAGE is required; below that, both
            // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              if (!AsyncFileHelpers.hasPermissions(
                  ShareApp.appContext,
                  Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                )
              ) {
                navigator?.onTransferFinished(
                  TransferGrantFragment().apply {
                    arguments = bundleOf("from" to "fromReceive")
                  },
                )

                return@requestStoragePermission
              }
            } else {
              if (!AsyncFileHelpers.hasPermissions(
                  ShareApp.appContext,
                  Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
              ) {
                navigator?.onTransferFinished(
                  TransferGrantFragment().apply {
                    arguments = bundleOf("from" to "fromReceive")
                  },
                )
                return@requestStoragePermission
              }
            }
          }

          // Reached only when every check above passed, because each failing branch returns from
          // the callback first.
          navigator?.onTransferFinished(
            TransferQrFragment().apply { arguments = bundleOf("from" to "fromHome") },
          )
        }

        // These events fire right on the click, before the permission callback runs. When
        // the click was never logged before, the "first" event is sent and recorded; otherwise
        // the "second" event is sent.
        Analytics.logEvent("fileshare_receive_click", null)
        if (Analytics.getConfig().shouldLog("fileshare_receive_click")) {
          Analytics.logEvent("fileshare_first_receive_click", null)
          Analytics.getConfig().markLogged("fileshare_receive_click")
        } else {
          Analytics.logEvent("fileshare_second_receive_click", null)
        }
      }

      R.id.secondIcon -> {
        // 点击发送的时候查询是否具有存储权限
        val context = context ?: return

        // Same gate as the receive path, but the grant screen is told "fromSend" and a full pass
        // leads to TransferChooseFileFragment.
        TransferUtil.requestStoragePermission(context) {
          if (!TransferUtil.isWifiEnabled2(context) || !TransferUtil.isGpsEnabled(context) ||
            !TransferUtil.hasNearbyPermission(context) || !TransferUtil.isBluetoothEnabled(context)
          ) {
            navigator?.onTransferFinished(
              TransferGrantFragment().apply {
                arguments = bundleOf("from" to "fromSend")
              },
            )
            return@requestStoragePermission
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              if (!AsyncFileHelpers.hasPermissions(
                  ShareApp.appContext,
                  Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                )
              ) {
                navigator?.onTransferFinished(
                  TransferGrantFragment().apply {
                    arguments = bundleOf("from" to "fromSend")
                  },
                )
                return@requestStoragePermission
              }
            } else {
              if (!AsyncFileHelpers.hasPermissions(
                  ShareApp.appContext,
                  Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
              ) {
                navigator?.onTransferFinished(
                  TransferGrantFragment().apply {
                    arguments = bundleOf("from" to "fromSend")
                  },
                )
                return@requestStoragePermission
              }
            }
          }

          navigator?.onTransferFinished(
            TransferChooseFileFragment().apply { arguments = bundleOf("from" to "fromHome") },
          )
        }

        Analytics.logEvent("fileshare_send_click", null)
        if (Analytics.getConfig().shouldLog("fileshare_send_click")) {
          Analytics.logEvent("fileshare_first_send_click", null)
          Analytics.getConfig().markLogged("fileshare_send_click")
        } else {
          Analytics.logEvent("fileshare_second_send_click", null)
        }
      }

      R.id.titleText -> {
        // Invite, settings and help open through onTransferStarted, while the receive and send
        // flows use onTransferFinished.
        navigator?.onTransferStarted(
          TransferInviteFragment().apply {
            arguments = bundleOf("from" to "TransferShareFragment")
          },
        )
      }

      R.id.settingsIcon -> {
        navigator?.onTransferStarted(TransferSettingFragment())
      }

      R.id.hintText -> {
        navigator?.onTransferStarted(TransferHelperFragment())
        // Clearing showHelp first means the next loadData hides the hint right away instead of
        // waiting for this delayed update.
        viewModel.settings.showHelp = false
        launch {
          // After one second, the hint is hidden and the margin applied; binding is reread through
          // safe calls because the view may be gone by then.
          AsyncFileHelpers.delay(1000)
          binding?.hintText?.visibility = View.GONE
          binding?.shareLabel?.updateLayoutParams<MarginLayoutParams> {
            topMargin = resources.getDimensionPixelOffset(R.dimen.share_margin_top)
          }
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearCache()
  }
}
