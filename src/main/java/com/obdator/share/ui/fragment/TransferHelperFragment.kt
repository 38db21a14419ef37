package com.obdator.share.ui.fragment

import app.preview.ClickHandler
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentHelperBinding
import com.obdator.share.ui.adapter.HelperPagerAdapter

/**
 * How-to help: a sender page and a receiver page. It is opened on top of another screen, so
 * closing removes it.
 */
class TransferHelperFragment : BaseTransferFragment<TransferFragmentHelperBinding>() {

    /**
     * Back and close share one path, so both leave through the navigator.
     */
    override fun popBackStack(): Boolean {
        close()
        return true
    }

    override fun initViews() {
        binding?.apply {
            logoView.setOnClickListener(ClickHandler(this@TransferHelperFragment, 9))
            // Tab titles come from the adapter's list in its order: send first, then receive.
            tabLayout.setupWithViewPager(viewPager)
            viewPager.adapter = HelperPagerAdapter(
                arrayListOf(getString(R.string.transfer_str_send), getString(R.string.transfer_str_receive))
            )
        }
    }

    fun close() {
        navigator?.replaceFragment(this)
    }
}
