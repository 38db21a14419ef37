/*
 * Scans a QR code with the camera and passes a well-formed result to connectToPeer, a method this
 * class inherits from TransferJoinFragment. The scanning flag keeps startScan from starting twice:
 * startScan sets it, and onPause, onDestroy, a connect timeout and every rejected scan clear it
 * before scanning starts again. Camera permission decides the path. The first run asks for it,
 * later runs without it show the first group instead, and onResume starts scanning only once the
 * permission is granted.
 */
package com.obdator.share.ui.fragment

import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.obdator.share.databinding.TransferFragmentScanBinding
import device.permission.AsyncFileHelpers
import app.ui.listeners.TransferClickDispatcher
import app.preview.ClickHandler
import app.permission.Arguments
import analytics.Analytics
import cn.bingoogolapple.qrcode.core.QRCodeView
import v3.arch.permissions.Permissions
import log.LogUtils

class TransferScanFragment : TransferJoinFragment<TransferFragmentScanBinding>(),
    QRCodeView.Delegate {
    var scanView: ZXingView? = null

    /**
     * While true, startScan returns at once.
     */
    var scanning = false

    override fun initViews() {
        setStatusBarColor(2131099715)

        binding?.let { binding ->
            binding.backBar.setBackIcon(2131623936)
            binding.backBar.setTitleColor(2131100043)
            binding.backBar.setOnBackClickListener(ClickHandler(this, 13))
        }
        scanView = binding?.scannerView
        scanView?.setDelegate(this)
        binding?.hintText?.setOnClickListener(TransferClickDispatcher(this, 8))

        // The prompt appears only when the settings mark the first run. Afterwards, a missing
        // permission just swaps the groups without prompting.
        if (viewModel.settings.isFirst) {
            requestCameraPermission()
        } else if (!AsyncFileHelpers.hasPermissions(
                requireActivity(),
                "android.permission.CAMERA"
            )
        ) {
            binding?.let {
                it.firstGroup.visibility = View.VISIBLE
                it.secondGroup.visibility = View.GONE
            }
        }

        super.initViews()

        if (sourcePage == "TransferChooseFileFragment") {
            Analytics.logEvent("fileshare_sender_scan_pv")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanning = false
        // Posted to the view's queue, so the camera stops only after messages already queued
        // there, such as a pending startSpotAndShowRect.
        scanView?.post { scanView?.stopCamera() }
        setStatusBarColor(2131099796)
    }

    override fun onPause() {
        super.onPause()
        scanning = false
        scanView?.post {
            scanView?.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()

        if (AsyncFileHelpers.hasPermissions(
                requireActivity(),
                "android.permission.CAMERA"
            )
        ) {
            startScan()
        }
    }

    /**
     * The flag is cleared first, because otherwise startScan would return without doing anything.
     */
    override fun onConnectTimeout() {
        scanning = false
        startScan()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        try {
            LogUtils.log("TransferScanFragment", "result = ${result}", 4)

            // A valid code has exactly four colon-separated fields: "a:b:c:d" splits into 4 and is
            // passed on, while "a:b:c" or "a:b:c:d:e" restarts the scan. A null result also
            // restarts it.
            if (result != null && result.split(":").size == 4) {
                // 二维码有效
                connectToPeer(1, result)
                // A code that starts no join (format error shown) leaves the scanner on
                if (waitDialog?.isShowing != true) {
                    scanning = false
                    startScan()
                }
            } else {
                //result invalidate
                scanning = false
                startScan()
            }
        } catch (e: Exception) {
            // catch invalid data exception
            scanning = false
            startScan()
        }
    }

    override fun onCameraOpened() {}

    override fun onCameraClosed() {}

    /**
     * Does nothing when the camera permission is already granted. One bundle flagged with
     * "scanCode" seeds both the rationale arguments and the permanently-denied arguments, and the
     * two callbacks let this fragment react to the outcome.
     */
    fun requestCameraPermission() {
        if (!AsyncFileHelpers.hasPermissions(
                requireActivity(),
                "android.permission.CAMERA"
            )
        ) {
            Permissions.create(
                requireActivity(),
                arrayOf("android.permission.CAMERA")
            ).apply {
                val bundle = Bundle()
                bundle.putBoolean("scanCode", true)

                val rationaleArguments = Arguments()
                RationalArgumentsInit(bundle).invoke(rationaleArguments)
                rationale = rationaleArguments

                val deniedArguments = Arguments()
                PermanentlyDeniedArgumentsInit(bundle).invoke(deniedArguments)
                settings = deniedArguments

                onResultCallback = ScanVisibilityShown(this@TransferScanFragment)
                onDeniedCallback = ScanCompleteHandler(this@TransferScanFragment)
            }.request()
        }
    }

    /**
     * If scanView is null, the flag is still set, so later calls return until something clears it.
     * The start is posted so it runs on the view's thread after messages already queued.
     */
    fun startScan() {
        if (!scanning) {
            scanning = true
        } else {
            return
        }

        scanView?.run {
            post {
                startSpotAndShowRect()
            }
        }
    }
}
