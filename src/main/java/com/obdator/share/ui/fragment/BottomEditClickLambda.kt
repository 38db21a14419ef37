package com.obdator.share.ui.fragment

import com.obdator.share.databinding.TransferFragmentHistoryBinding

class BottomEditClickLambda(
    private val fragment: TransferHistoryFragment,
    private val fileType: Int,
    private val binding: TransferFragmentHistoryBinding,
) : () -> Unit {
    override fun invoke() {
        // Passes null as the third argument to animateBottomBar, with headerLayout as the animated
        // view.
        fragment.animateBottomBar(fileType, binding.headerLayout, null)
    }
}
