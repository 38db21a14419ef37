/*
 * Hosts a two-page pager of TransferTabFilesFragment instances in send mode, with file types 8 and
 * 9, titled by the share_apks and share_obb_files strings. loadData builds the pages and adapter
 * and ties tab clicks and swiping to dragSelecting. updateSelection passes each selection change
 * on to both pages.
 */
package com.obdator.share.ui.fragment

import androidx.core.os.bundleOf
import com.obdator.share.R
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.TransferFragmentTabApkBinding
import com.obdator.share.ui.adapter.FileTypePagerAdapter

class TransferTabApkFragment : BaseTransferTabFragment<TransferFragmentTabApkBinding>() {
  private val cache = mutableMapOf<Any?, Any>()
  override fun clearCache() {
    cache.clear()
  }

  /**
   * Kept so updateSelection can reach both pages. It stays null until loadData runs.
   */
  private var fragments: ArrayList<TransferTabFilesFragment>? = null

  override fun loadData() {
    binding?.apply {
      tabLayout.setupWithViewPager(viewPager)

      // The pages are listed in the same order as the titles below, so page 8 sits under the first
      // title and page 9 under the second.
      fragments = arrayListOf(
        TransferTabFilesFragment().apply {
          arguments = bundleOf("file_type" to 8, "is_send" to true)
        },
        TransferTabFilesFragment().apply {
          arguments = bundleOf("file_type" to 9, "is_send" to true)
        },
      )

      val titles = arrayListOf(getString(R.string.share_apks), getString(R.string.share_obb_files))

      viewPager.setAdapter(
        FileTypePagerAdapter(
          fragments!!,
          titles,
          childFragmentManager,
        ),
      )
    }

    // While dragSelecting is true, swiping and tab clicks are both disabled.
    viewModel.dragSelecting.observe(viewLifecycleOwner) {
      binding?.apply {
        viewPager.setSlidingEnable(!it)
        tabLayout.setClickEnable(!it)
      }
    }
  }

  override fun updateSelection(data: ChooseFile?, isSend: Boolean) {
    // If this is called before loadData, fragments is still null and the update is dropped.
    fragments?.forEach {
      it.updateSelection(data, isSend)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearCache()
  }
}
