/*
 * Shows the result of a finished transfer, using the file count, size and speed passed as
 * arguments. On back, it tears down the connection before returning to the home screen.
 */
package com.obdator.share.ui.fragment

import androidx.core.os.bundleOf
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentSpeedBinding
import app.listener.FragmentClickListener

class TransferSpeedFragment : BaseTransferFragment<TransferFragmentSpeedBinding>() {
  private val cache = mutableMapOf<Any?, Any>()

  override fun clearCache() {
    cache.clear()
  }

  override fun popBackStack(): Boolean {
    // A receive session stops Wi-Fi P2P before disconnecting; any other origin clears the peer
    // list instead.
    if (arguments?.getString("from") == "fromReceive") {
      viewModel.stopWifiP2p()
      viewModel.disconnect()
    } else {
      viewModel.clearPeers()
      viewModel.disconnect()
    }

    navigator?.onTransferFinished(
      TransferHomeFragment().apply {
        arguments = bundleOf("from" to "")
      },
    )

    return true
  }

  override fun initViews() {
    binding?.apply {
      val clickListener = FragmentClickListener(
        this@TransferSpeedFragment,
        9,
      )
      speedIcon.setOnClickListener(clickListener)

      val amount = arguments?.getInt("count") ?: 0
      val fileSize = arguments?.getString("size") ?: "0B"
      val speed = arguments?.getString("speed") ?: "0"

      // Count goes to speedUnit, size to speedValue and speed to speedLabel; missing arguments
      // show 0, 0B and 0.
      speedUnit.setText(amount.toString())
      speedValue.setText(fileSize)
      speedLabel.setText(speed)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    setStatusBarColor(R.color.share_bg_time)
    clearCache()
  }
}
