/*
 * Ignores its three arguments; it shows the second group, hides the first and starts scanning.
 */
package com.obdator.share.ui.fragment

import android.view.View

/**
 * Shows the scanning group and starts scanning.
 * 显示扫描区域并开始扫描。
 */
internal class ScanVisibilityShown(
    private val fragment: TransferScanFragment,
) : Function3<Int, List<Any?>, Boolean, Unit> {

    override fun invoke(requestCode: Int, perms: List<Any?>, granted: Boolean) {
        // With a null binding both visibility changes are skipped, but startScan still runs.
        fragment.binding?.secondGroup?.visibility = View.VISIBLE
        fragment.binding?.firstGroup?.visibility = View.GONE
        fragment.startScan()
    }
}
