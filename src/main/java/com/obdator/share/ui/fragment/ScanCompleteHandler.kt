package com.obdator.share.ui.fragment

import android.view.View

/**
 * Hides the scanning group, stops scanning and clears the first-run flag.
 * 隐藏扫描区域、停止扫描并清除首次标记。
 */
internal class ScanCompleteHandler(
    private val fragment: TransferScanFragment,
) : Function3<Int, List<Any?>, List<Any?>, Unit> {

    override fun invoke(requestCode: Int, perms: List<Any?>, denied: List<Any?>) {
        fragment.binding?.secondGroup?.visibility = View.GONE
        fragment.binding?.firstGroup?.visibility = View.VISIBLE
        // The flag is cleared at once, but stopSpot runs later on the scan view's queue.
        fragment.scanning = false
        // If scanView is null, the post never happens and stopSpot is skipped.
        fragment.scanView?.post {
            fragment.scanView?.stopSpot()
        }
        // The first-run flag is cleared even when permissions were denied.
        fragment.viewModel.settings.isFirst = false
    }
}
