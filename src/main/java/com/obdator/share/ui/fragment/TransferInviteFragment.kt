/*
 * An invite screen that connects its back bar and three buttons to click handlers, each identified
 * by an action number, and replaces itself through the navigator when back is pressed. The "from"
 * argument is read in initViews, and when the view is destroyed after coming from
 * TransferJoinFragment, the status bar is set back to the red theme color.
 */
package com.obdator.share.ui.fragment

import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentInviteBinding
import app.transfer.listener.InviteClickListener
import app.preview.ClickHandler
import app.ui.listeners.TransferClickDispatcher

class TransferInviteFragment : BaseTransferFragment<TransferFragmentInviteBinding>() {
    private val cache = mutableMapOf<String, Any>()
    private var fromSource: String? = null

    /**
     * The press is always consumed after the navigator call, so it never reaches the default back
     * handling.
     */
    override fun popBackStack(): Boolean {
        navigator?.replaceFragment(this)
        return true
    }

    override fun initViews() {
        fromSource = arguments?.getString("from")
        binding?.let { binding ->
            // 各监听器按传入的动作编号分发点击
            binding.backBar.setOnBackClickListener(InviteClickListener(this, 0))
            binding.firstButton.setOnClickListener(TransferClickDispatcher(this, 7))
            binding.thirdButton.setOnClickListener(ClickHandler(this, 11))
            binding.secondButton.setOnClickListener(InviteClickListener(this, 1))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (fromSource == "TransferJoinFragment") {
            setStatusBarColor(R.color.transfer_color_theme_red)
        }
        clearCache()
    }

    override fun clearCache() {
        cache.clear()
    }
}
