/*
 * Shows a live file-sharing session: a list of grouped transferred files, a total-progress panel
 * with a remaining-time estimate, and navigation to the QR, scan, speed-result or home screens.
 * initViews builds the adapter, whose two callbacks open finished rows or cancel and resend rows
 * through the view model's webSocketClient, and registers observers on view-model LiveData.
 * loadRecentFiles watches database rows from the last five seconds and hands each emitted list to
 * ObserveConnectedFilesLambda on the IO dispatcher, tracking that task in the shared job field.
 * Leaving through popBackStack may first reset the connection, then summarises completed rows into
 * the result screen. onDestroyView undoes the receiver registration, the job and the timing state.
 */
package com.obdator.share.ui.fragment

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.SimpleItemAnimator
import app.preview.ClickHandler
import app.transfer.listener.ConnectedClickListener
import app.transfer.listener.ConnectedCountChangeListener
import app.transfer.listener.ConnectedStateListener
import app.transfer.listener.ConnectedWifiListener
import app.transfer.listener.ProgressAnimatorListener
import app.transfer.listener.ConnectedDismissListener
import app.ui.dialog.DisconnectDialog
import app.ui.dialog.ReconnectDialog
import analytics.Analytics
import transfer.model.ConnectedBean
import app.util2.AppUtils
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.data.SendFile
import com.obdator.share.databinding.TransferFragmentConnectedBinding
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.db.ShareDataBase
import com.obdator.share.ui.adapter.ConnectedAdapter
import com.obdator.share.widget.WrapContentLinearLayoutManager
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class TransferConnectedFragment : BaseTransferFragment<TransferFragmentConnectedBinding>() {
    /**
     * Holds the latest background task started by the recent-files observer; it is cancelled and
     * replaced on each emission and cancelled again in onDestroyView.
     */
    var job: Job? = null
    var qrDialog: ReconnectDialog? = null
    /**
     * Value of the "from" argument; it picks the receiver or sender branch in showQrOrScan,
     * resetTransferState and analytics, and is forwarded to the speed screen.
     */
    var source: String? = null
    /**
     * Kept so loadRecentFiles can remove observers from the previous query before it starts a new
     * one.
     */
    var recentFiles: LiveData<List<QuickTransferFileEntity>>? = null

    /**
     * Built from the application context when the fragment is constructed, so it does not depend
     * on the fragment being attached.
     */
    val quickTransferDao = ShareDataBase.getDatabase(ShareApp.appContext).getQuickTransferDao()

    /**
     * Always returns true, so back is handled here. While the group view exists and is hidden, the
     * user must confirm; only a yes resets and shows results, and a no leaves the screen as it is.
     * Otherwise results are shown with no reset.
     */
    override fun popBackStack(): Boolean {
        if (binding?.group != null && binding?.group?.visibility == View.GONE) {
            DisconnectDialog(requireActivity()) { isYes ->
                if (isYes) {
                    // isReceive is true so that, in receiver mode, resetTransferState runs its
                    // full teardown; sender mode ignores the flag.
                    resetTransferState(isReceive = true)
                    showTransferResult()
                }
            }.show()
        } else {
            showTransferResult()
        }
        return true
    }

    override fun initViews() {
        // Entry time of the session; onDestroyView and resetTransferState set it back to 0.
        viewModel.startTime = System.currentTimeMillis()
        // The tag is a flag for "completion pulse not yet played"; updateProgress checks for false
        // and sets it to true, so the pulse runs once per view.
        binding?.totalProgress?.root?.tag = false

        source = arguments?.getString("from")

        setStatusBarColor(2131099796)

        binding?.let { b ->
            b.totalProgress?.root?.setOnClickListener { }
            b.backBar.setOnBackClickListener { popBackStack() }
            b.titleText.setOnClickListener { showQrOrScan() }
            b.frameLayout.setOnClickListener { showQrOrScan() }
            // The waiting text adds files in a session (the QR or scan step while no peer is in)
            b.infoText.setOnClickListener(ClickHandler(this@TransferConnectedFragment, 6))

            val mgr = WrapContentLinearLayoutManager(requireContext())
            b.recyclerView.layoutManager = mgr
            // Change animations are off so frequent progress rebinds update rows in place instead
            // of cross-fading.
            b.recyclerView.setHasFixedSize(true)
            (b.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Starts with an empty list; the first callback opens a tapped row, and the second
            // takes the tapped row plus an action state string.
            val adapter = ConnectedAdapter(
                requireActivity(),
                ArrayList(),
                { data, index ->
                    if (index >= 0 && index < data.size) {
                        val bean = data[index]
                        // Only rows in state 2 open; showTransferResult also counts state 2 as
                        // completed.
                        if (bean.state == 2) {
                            // Opening shows a popup or starts an activity, so it runs on the main
                            // dispatcher; sent and received files open the same way.
                            launch(Dispatchers.Main) {
                                OpenQuickFileLambda(bean, this@TransferConnectedFragment, data).invoke()
                            }
                        }
                    }
                },
                { data, index, state ->
                    if (index in data.indices) {
                        val bean = data[index]
                        // For file type 11, the action applies to every row with dataType 1 that
                        // is not yet in state 2, not just the tapped one. States "0"/"1" cancel the
                        // pending rows. States "4"/"5" resend rows in states 3, 4 or 5 as one
                        // batch.
                        if (bean.fileType == 11) {
                            // Header rows carry dataType 0 (see buildFileGroup), so only real file
                            // rows are collected.
                            val files = ArrayList<QuickTransferFileBean>()
                            data.forEach {
                                if (it.dataType == 1 && it.state != 2) files.add(it)
                            }
                            when (state) {
                                "0", "1" -> {
                                    // Rows already in states 3 to 5 are excluded here. Only those
                                    // in states 0 and 1 are cancelled.
                                    val appFiles = files.filter { f -> f.state == 0 || f.state == 1 }
                                    appFiles.forEach { appFile ->
                                        viewModel.webSocketClient?.finishTransfer(appFile.fileUUID)
                                    }
                                }
                                "4", "5" -> {
                                    // Example: file rows in states 0, 3, 5 and 2. The state 2 row
                                    // was dropped above, and 3 and 5 are resent in one
                                    // startSending call that shares a single timestamp.
                                    val retryList = files.filter { c -> c.state == 3 || c.state == 4 || c.state == 5 }
                                    val sendFiles = retryList.map { f ->
                                        SendFile(
                                            f.fileName,
                                            f.fileSize,
                                            f.mimeType,
                                            f.fileType,
                                            f.fileThumbnail,
                                            f.transferFilePath,
                                            f.fileUUID
                                        )
                                    }
                                    viewModel.webSocketClient?.startSending(
                                        ArrayList(sendFiles),
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        } else {
                            // For other file types, only the tapped row is cancelled or resent.
                            when (state) {
                                "0", "1" -> {
                                    viewModel.webSocketClient?.finishTransfer(bean.fileUUID)
                                }
                                "4", "5" -> {
                                    // The resend rebuilds a SendFile from the row, keeping its
                                    // fileUUID.
                                    val f = SendFile(
                                        bean.fileName,
                                        bean.fileSize,
                                        bean.mimeType,
                                        bean.fileType,
                                        bean.fileThumbnail,
                                        bean.transferFilePath,
                                        bean.fileUUID
                                    )
                                    viewModel.webSocketClient?.startSending(
                                        arrayListOf(f),
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }
                }
            )
            b.recyclerView.adapter = adapter
        }

        // Registered with viewLifecycleOwner, so these observers go away with the view.
        viewModel.enabled.observe(
            viewLifecycleOwner,
            ConnectedClickListener(this)
        )
        loadRecentFiles()
        viewModel.socketCountChange.observe(
            viewLifecycleOwner,
            ConnectedCountChangeListener(this)
        )

        viewModel.remoteStatus.observe(
            viewLifecycleOwner,
            ConnectedStateListener(this)
        )

        // Paired with unregisterNetworkReceiver in onDestroyView.
        viewModel.registerNetworkReceiver()

        viewModel.statusMessage.observe(viewLifecycleOwner, ConnectedWifiListener(this))

        // The sender logs a page view with the connect-type name and a "first" flag. The flag is
        // marked only after logging, so later views report false. The receiver logs a plain event,
        // and any other source logs nothing.
        when (source) {
            "fromSend" -> {
                // getInt yields 0 for a missing key, so this is null only when the fragment has no
                // arguments.
                val connectType = arguments?.getInt("connect_type")
                val params = HashMap<String, String>()
                params["type"] = Analytics.connectTypeName(connectType)
                val isFirst = Analytics.getConfig().shouldLog("fileshare_sender_connected_pv")
                params["first"] = isFirst.toString()
                Analytics.logEvent("fileshare_sender_connected_pv", params)
                if (isFirst) {
                    Analytics.getConfig().markLogged("fileshare_sender_connected_pv")
                }
            }
            "fromReceive" -> {
                Analytics.logEvent("fileshare_receiver_connected_pv")
            }
        }
    }

    /**
     * The observer is owned by the fragment, not the view, so an earlier registration is removed
     * by hand before the query is rebuilt.
     */
    fun loadRecentFiles() {
        recentFiles?.let { observer ->
            observer.removeObservers(this)
            recentFiles = null
        }

        // Example: a call at 100000 ms watches rows from 95000 ms on.
        val timestamp = System.currentTimeMillis() - 5000L
        // If the DAO returns null, recentFiles stays null and nothing is observed.
        recentFiles = quickTransferDao.observeFilesSince(timestamp)?.also { dbData ->
            dbData.observe(this) { files ->
                // A newer list cancels the grouping of an older one, which could otherwise show last
                job?.cancel()
                job = launch(Dispatchers.IO) {
                    ObserveConnectedFilesLambda(files, this@TransferConnectedFragment).invoke()
                }
            }
        }
    }

    /**
     * Inserts a title item for the group's file type at the head of [list] and wraps it in a group.
     */
    fun buildFileGroup(list: MutableList<QuickTransferFileBean>, time: Long): ConnectedBean {
        // The list must be non-empty. Its first element supplies the group's type, sender and
        // direction.
        val bean = list[0]
        val fileType = list[0].fileType
        val header = QuickTransferFileBean()
        // The title string is chosen by file type 7, 11, 12 or 13; any other type gets the
        // fallback string.
        val titleResId = when (fileType) {
            7 -> 2131755049
            11 -> 2131755326
            12 -> 2131755436
            13 -> 2131755059
            else -> 2131755130
        }
        val title = resources.getString(titleResId)
        header.fileName = title
        header.fileType = fileType
        // dataType 0 marks the title row, which keeps it out of the file-type-11 batch actions in
        // initViews, since they pick only dataType 1.
        header.dataType = 0
        header.isSend = bean.isSend
        // Mutates the caller's list in place; calling this twice on one list adds two headers.
        list.add(0, header)
        return ConnectedBean(time, bean.senderName, bean.senderHead, bean.isSend, fileType, list)
    }

    fun updateProgress(totalTransferSize: Long, totalSize: Long, speed: Long, completedCount: Long) {
        // Returns early when the fragment is detached, because formatting and drawables need a
        // context.
        val ctx = context ?: return
        val sizeText = Formatter.formatFileSize(ctx, totalTransferSize).uppercase(Locale.getDefault())
        if (sizeText.length > 2) {
            binding?.totalProgress?.progressBar?.progressDrawable = ContextCompat.getDrawable(ctx, 2131231163)
            // Example: "12.5 MB" splits into value "12.5" and unit "MB". With fewer than two
            // parts, those two labels keep their old text.
            val parts = sizeText.split(" ")
            if (parts.size >= 2) {
                val value = parts[0]
                val unit = parts[1]
                binding?.totalProgress?.uploadedText?.text = value.trim()
                binding?.totalProgress?.totalText?.text = unit
            }
            // Example: 30 of 120 bytes gives 100*30/120 = 25. A zero total gives 0, and coerceIn
            // caps overshoot at 100.
            val percent = if (totalSize == 0L) 0 else (100 * totalTransferSize / totalSize).toInt()
            binding?.totalProgress?.progressBar?.progress = percent.coerceIn(0, 100)
            try {
                binding?.totalProgress?.remainingText?.text = resources.getString(2131755238)
                // Speeds below 1,000,000 bytes/s are treated as that minimum for the estimate
                val realSpeed = if (speed >= 1000000L) speed else 1000000L
                // Bytes left divided by speed, rounded HALF_DOWN at scale 0. Example: 45,000,000
                // bytes left at 500,000 B/s uses the 1,000,000 floor and gives 45, shown as
                // seconds.
                val remainSeconds = (totalSize - totalTransferSize).toBigDecimal()
                    .divide(BigDecimal(realSpeed.toString()), RoundingMode.HALF_DOWN)
                if (remainSeconds.toFloat() < 60.0f) {
                    var seconds = remainSeconds.toInt()
                    // The remaining count goes negative once transferred bytes exceed the total,
                    // so it is clamped to 0.
                    if (seconds < 0) {
                        seconds = 0
                    }
                    binding?.totalProgress?.speedText?.text = seconds.toString()
                    binding?.totalProgress?.percentText?.text = getString(2131755366)
                } else {
                    // Example: 75 seconds divided by 60 at scale 1 with HALF_DOWN gives 1.25 →
                    // 1.2, shown as minutes.
                    var minutes = remainSeconds.divide(BigDecimal(60), 1, RoundingMode.HALF_DOWN).toFloat()
                    if (minutes < 0.0f) {
                        minutes = 0.0f
                    }
                    binding?.totalProgress?.speedText?.text = minutes.toString()
                    binding?.totalProgress?.percentText?.text = getString(2131755260)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Completion needs every byte transferred and at least one finished file. The tag
            // check stops the pulse from replaying on later updates.
            if (totalTransferSize >= totalSize && completedCount > 0L) {
                if (binding?.totalProgress?.root?.tag == false) {
                    binding?.totalProgress?.let { progress ->
                        val root = progress.root
                        root.tag = true
                        val scaleX = ObjectAnimator.ofFloat(root, "scaleX", 1.0f, 1.1f, 1.0f)
                        val scaleY = ObjectAnimator.ofFloat(root, "scaleY", 1.0f, 1.1f, 1.0f)
                        val set = AnimatorSet()
                        set.playTogether(scaleX, scaleY)
                        set.duration = 500L
                        set.interpolator = LinearInterpolator()
                        // The listener receives the panel, this fragment, the context and the
                        // completed count.
                        set.addListener(ProgressAnimatorListener(progress, this, ctx, completedCount))
                        set.start()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Resets the pulse flag so a fresh view can play the completion pulse again.
        binding?.totalProgress?.root?.tag = false

        viewModel.unregisterNetworkReceiver()
        job?.cancel()
        // Clears the shared selection list in place, if one exists.
        viewModel.selectedFiles.value?.clear()

        viewModel.startTime = 0L
        viewModel.endTime = 0L

        // Runs after the timing reset, as the last step of teardown.
        viewModel.removeUnsuccessTransfer()
    }

    override fun onResume() {
        super.onResume()
        // API 33 and up checks NEARBY_WIFI_DEVICES; older versions check both location
        // permissions. The check runs on every resume, so a permission revoked while the app was
        // away closes this screen.
        val missingPermission = !(if (Build.VERSION.SDK_INT >= 33) {
            AsyncFileHelpers.hasPermissions(requireActivity(), Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            AsyncFileHelpers.hasPermissions(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        })

        if (missingPermission) {
            navigator?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint is restored only when the fragment is rebuilt from saved state.
        if (savedInstanceState != null) {
            updateHintView()
        }
    }

    fun updateHintView() {
        binding?.apply {
            // Making the group visible changes popBackStack: from then on, back skips the
            // disconnect dialog.
            group.visibility = View.VISIBLE
            infoText.text = getString(2131755120)

            // Places the icon to the right of the text on EMUI and to the left elsewhere.
            if (AppUtils.isEmui()) {
                infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131623965, 0)
            } else {
                infoText.setCompoundDrawablesWithIntrinsicBounds(2131623965, 0, 0, 0)
            }
        }
    }

    /**
     * A receiver with a positive code id and a full bitmap, SSID and password gets the reconnect
     * dialog. A receiver missing any of these goes to the QR screen. Senders go to the scan
     * screen.
     */
    fun showQrOrScan() {
        if (source == "fromReceive") {
            val codeId = viewModel.wifiListener.currentCodeId

            if (codeId != null && codeId > 0) {
                val ctx = context ?: ShareApp.appContext
                val sizePx = AppUtils.dpToPx(160)
                val bitmap = viewModel.wifiListener.generateQrBitmap(ctx, codeId, sizePx)
                val ssid = viewModel.wifiListener.ssid
                val password = viewModel.wifiListener.password

                if (bitmap != null && !ssid.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    qrDialog = ReconnectDialog(requireContext(), bitmap, ssid, password)

                    qrDialog?.setOnDismissListener(ConnectedDismissListener(this))

                    qrDialog?.show()

                    // Called only after the dialog is shown. The dismiss listener gets this
                    // fragment.
                    viewModel.wifiListener.setReady(true)
                } else {
                    navigator?.onTransferFinished(
                        TransferQrFragment().apply {
                            arguments = Bundle().apply {
                                putString("from", "fromConnected")
                            }
                        }
                    )
                }
            } else {
                navigator?.onTransferFinished(
                    TransferQrFragment().apply {
                        arguments = Bundle().apply {
                            putString("from", "fromConnected")
                        }
                    }
                )
            }
        } else {
            navigator?.onTransferStarted(
                TransferScanFragment().apply {
                    arguments = Bundle().apply {
                        putString("from", "TransferConnectedFragment")
                    }
                }
            )
        }
    }

    fun showTransferResult() {
        // Returns without navigating if the view or adapter is gone.
        val adapter = binding?.recyclerView?.adapter as? ConnectedAdapter ?: return

        var receivedSubFileCount = 0
        var transferLength = 0L
        var totalSubFileDuration = 0L

        // Counts only rows in state 2 across all groups, summing their transferred bytes and their
        // time from begin to completion.
        for (group in adapter.items) {
            for (file in group.list) {
                if (file.state == 2) {
                    receivedSubFileCount++
                    transferLength += file.transferLength
                    totalSubFileDuration += (file.completeTime - file.beginTime)
                }
            }
        }

        val totalFormatted = Formatter.formatFileSize(requireContext(), transferLength).uppercase(Locale.getDefault())
        // Milliseconds are converted to seconds at scale 3. Example: 2500 ms gives 2.5 s, and
        // 10,000,000 bytes / 2.5 gives 4,000,000 bytes per second before formatting.
        val timeSeconds = BigDecimal(totalSubFileDuration)
            .divide(BigDecimal(1000), 3, RoundingMode.HALF_DOWN)
            .toDouble()

        // With a zero duration, the BigDecimal division throws. The catch then yields "0KB/s".
        val speedFormatted = try {
            val dResult = BigDecimal(transferLength).divide(BigDecimal(timeSeconds), 2, RoundingMode.HALF_DOWN)
            "${Formatter.formatFileSize(requireContext(), dResult.toLong()).uppercase(Locale.getDefault())}/s"
        } catch (e: Exception) {
            e.printStackTrace()
            "0KB/s"
        }

        setStatusBarColor(2131099800)

        // Any completed file leads to the speed screen with count, size, speed and source.
        // Otherwise the home screen opens with an empty "from".
        if (receivedSubFileCount > 0) {
            val from = source

            navigator?.onTransferFinished(
                TransferSpeedFragment().apply {
                    arguments = Bundle().apply {
                        putInt("count", receivedSubFileCount)
                        putString("size", totalFormatted)
                        putString("speed", speedFormatted)
                        putString("from", from)
                    }
                }
            )
        } else {
            navigator?.onTransferFinished(
                TransferHomeFragment().apply {
                    arguments = Bundle().apply {
                        putString("from", "")
                    }
                }
            )
        }
    }

    companion object {
        const val defaultCode = 0
        /**
         * connect_type is stored only when non-null, which matches the nullable read in initViews.
         */
        fun newInstance(from: String, connectType: Int?) =
            TransferConnectedFragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                    connectType?.let { putInt("connect_type", it) }
                }
            }
    }

    /**
     * In receiver mode, the reset runs only when isReceive is true: it stops Wi-Fi P2P,
     * disconnects, clears the transferring flag and zeroes the times. Sender mode always runs,
     * clearing peers instead of stopping P2P.
     */
    fun resetTransferState(isReceive: Boolean) {
        val viewModel = viewModel
        if (source == "fromReceive") {
            if (isReceive) {
                viewModel.stopWifiP2p()
                viewModel.disconnect()
                viewModel.webSocketClient?.transferring = false
                viewModel.startTime = 0L
                viewModel.endTime = 0L
            }
        } else {
            viewModel.clearPeers()
            viewModel.disconnect()
            viewModel.webSocketClient?.transferring = false
            viewModel.startTime = 0L
            viewModel.endTime = 0L
        }
    }
}
