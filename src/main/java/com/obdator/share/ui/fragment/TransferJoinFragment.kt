/*
 * Base fragment for the join screen. It shows a horizontal list of scanned peers, a styled guide
 * text with a clickable invite span, and a looping circular animation. It connects view-model
 * LiveData to listener objects and gives the socket listener its system services before BLE
 * scanning starts. A peer chosen from the list, or passed in by a caller, is parsed by
 * connectToPeer, which starts a Wi-Fi connection and shows a waiting dialog. showWaitDialog arms a
 * 40-second TimeoutTask on mainHandler, and every removeCallbacksAndMessages(null) call on that
 * shared handler cancels this timeout along with any other queued task. Views are looked up
 * through viewCache, which onDestroyView empties.
 */
package com.obdator.share.ui.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentScanBinding
import com.obdator.share.ui.adapter.BleScanResultAdapter
import analytics.Analytics
import app.ui.dialog.ConnectingDialog
import log.LogUtils
import helper.ToastHelper
import app.transfer.listener.BleScanResultsCallback
import app.transfer.listener.JoinAddressCallback
import app.transfer.listener.JoinFragmentNavigator
import app.transfer.listener.JoinFragmentRetryAction
import app.transfer.listener.JoinInviteSpan
import app.transfer.listener.NetworkStateCallback
import device.permission.AsyncFileHelpers
import app.preview.ClickHandler
import h0.SyntheticStyleSpan
import app.util2.AppUtils

/**
 * 扫描并连接对端设备的页面基类。
 */
abstract class TransferJoinFragment<T : ViewBinding> : BaseTransferFragment<T>() {
    companion object {
        /**
         * Logs the connect type and error code under the fragment's class name, then sends an
         * analytics event with both values. connectType is still null if no connectToPeer call has
         * completed, and it is passed on unchanged.
         */
        fun reportConnectError(fragment: TransferJoinFragment<*>, errorCode: Int) {
            LogUtils.log(fragment.javaClass.simpleName, "${fragment.connectType}, $errorCode", 4)
            Analytics.logEvent(
                "fileshare_device_connect_error",
                hashMapOf(
                    "type" to Analytics.connectTypeName(fragment.connectType),
                    "error_code" to errorCode.toString()
                )
            )
        }
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /** 缓存的页面来源 */
    var sourcePage: String? = null

    /** 连接类型 */
    var connectType: Int? = null
        /**
         * Only connectToPeer assigns this, after the Wi-Fi call and dialog. A failed parse leaves
         * the previous value in place.
         */
        private set

    /** 对端信息中的第三段 */
    var peerAddress: String? = null

    /** 等待连接弹窗 */
    var waitDialog: ConnectingDialog? = null

    /** 扫描结果适配器 */
    var scanResultAdapter: BleScanResultAdapter? = null

    /** 扫描动画 */
    var scanAnimator: ObjectAnimator? = null

    /**
     * Clears every queued handler task, including the connect timeout, then stops the network
     * receiver and drops the peer list before navigating. It always reports the back press as
     * handled by returning true.
     */
    final override fun popBackStack(): Boolean {
        // 移除所有未执行的延时任务
        mainHandler.removeCallbacksAndMessages(null)
        viewModel.unregisterNetworkReceiver()
        viewModel.clearPeers()
        // Coming from the file chooser means this device is the sender. It disconnects and returns
        // to that chooser, or to a fresh one marked fromHome when none is on the back stack. Any
        // other source simply replaces this fragment.
        if (sourcePage == "TransferChooseFileFragment") {
            viewModel.disconnect()
            val previousFragment = navigator?.getPreviousFragment() as TransferChooseFileFragment?
            if (previousFragment != null) {
                navigator?.onTransferFinished(previousFragment)
            } else {
                navigator?.onTransferFinished(TransferChooseFileFragment().apply {
                    arguments = Bundle().apply {
                        putString("from", "fromHome")
                    }
                })
            }
            Analytics.logEvent("fileshare_sender_scan_back_click", null)
        } else {
            navigator?.replaceFragment(this)
        }
        return true
    }

    override fun initViews() {
        // 获取来源信息（用于决定跳转逻辑）
        sourcePage = arguments?.getString("from")
        binding?.run {
            val recyclerView = findViewCached(R.id.recyclerView) as RecyclerView
            // 横向单行布局
            recyclerView.layoutManager = GridLayoutManager(requireActivity(), 1, GridLayoutManager.HORIZONTAL, false)

            // 初始化适配器
            scanResultAdapter = BleScanResultAdapter(requireActivity(), mutableListOf()) { builtPeerInfo ->
                val peer = builtPeerInfo.split(":")
                // The scanned string needs at least five colon-separated parts, and the fourth is
                // dropped. For example, "a:b:c:d:e" becomes "DIRECT-a:b:c:e", so connectToPeer
                // uses SSID "DIRECT-a", password "b", address "c" and peer name "e". The local
                // peerAddress shadows the field of the same name.
                if (peer.size >= 5) {
                    val peerAddress = peer[4]
                    val peerInfo = "DIRECT-${peer[0]}:${peer[1]}:${peer[2]}:$peerAddress"
                    connectToPeer(2, peerInfo)
                } else {
                    ToastHelper.show(R.string.qr_code_format_error)
                }
            }
            (findViewCached(R.id.recyclerView) as RecyclerView).adapter = scanResultAdapter

            val btnOpen = findViewCached(R.id.btnOpen) as TextView
            btnOpen.setOnClickListener(ClickHandler(this@TransferJoinFragment, 12))

            /// 提示
            val context = root.context
            val fullText = getString(R.string.transfer_send_guide)
            val colorSemiMuted = "#6492ff".toColorInt()
            val colorMuted = "#d0d0d0".toColorInt()

            val spannable = SpannableStringBuilder(fullText)

            // 请对方打开的提示部分设为浅灰色
            val askReceiverOpen = getString(R.string.transfer_ask_receiver_open)
            // Each highlighted piece must appear inside transfer_send_guide. indexOf returns -1
            // when it is missing, and setSpan rejects a negative start.
            val askStart = fullText.indexOf(askReceiverOpen)
            spannable.setSpan(
                ForegroundColorSpan(colorMuted),
                askStart,
                askStart + askReceiverOpen.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 接收入口名称设为白色，并使用指定字体
            val font = ResourcesCompat.getFont(context, R.font.bold)
            val receiveText = getString(R.string.transfer_file_share_receive)
            val receiveStart = fullText.indexOf(receiveText)
            spannable.apply {
                setSpan(ForegroundColorSpan(Color.WHITE), receiveStart, receiveStart + receiveText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The bold typeface span is added only when the font resource loads. The white
                // colour span is applied either way.
                font?.let { setSpan(SyntheticStyleSpan(it), receiveStart, receiveStart + receiveText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }

            // 连接提示部分设为浅灰色
            val toConnect = getString(R.string.transfer_to_connect)
            val toConnectStart = fullText.indexOf(toConnect)
            spannable.setSpan(
                ForegroundColorSpan(colorMuted),
                toConnectStart,
                toConnectStart + toConnect.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 可点击的邀请文字
            val invite = getString(R.string.transfer_click_to_invite)
            val inviteStart = fullText.indexOf(invite)
            // The invite span gets both a click span and a colour. Both use the same range, so the
            // clickable area matches the coloured text.
            spannable.setSpan(JoinInviteSpan(this@TransferJoinFragment), inviteStart, inviteStart + invite.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(colorSemiMuted), inviteStart, inviteStart + invite.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 设置 TextView 并启用点击
            binding?.run {
                val textView = findViewCached(R.id.tvTransferGuide) as TextView
                textView.text = spannable
                // Without LinkMovementMethod the click span never receives touches. The
                // transparent highlight hides the press background.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
            }
        }
        // 启动扫描动画
        startScanAnimation()
        // All observers are tied to the view lifecycle, so they are removed in onDestroyView.
        viewModel.connectionCount.observe(viewLifecycleOwner, JoinFragmentNavigator(this))
        viewModel.connectedDevice.observe(viewLifecycleOwner, JoinAddressCallback(this))
        viewModel.peerNames.observe(viewLifecycleOwner, BleScanResultsCallback(this))
        // Paired with unregisterNetworkReceiver in popBackStack.
        viewModel.registerNetworkReceiver()

        viewModel.statusMessage.observe(viewLifecycleOwner, NetworkStateCallback(this))

        viewModel.connectionState.observe(viewLifecycleOwner, JoinFragmentRetryAction(this))

        // 初始化连接器所需的系统服务
        val connector = viewModel.socketListener
        // An existing valid id is kept, so the device keeps the same identity when the page is
        // entered again.
        if (!AppUtils.isValidId(connector.deviceId)) {
            connector.deviceId = AppUtils.randomId()
        }
        connector.bluetoothAdapter =
            (ShareApp.appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        connector.wifiManager =
            ShareApp.appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connector.connectivityManager =
            ShareApp.appContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val p2pManager = ShareApp.appContext.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        connector.p2pManager = p2pManager
        // P2P callbacks for this channel run on the main looper, and no channel-lost listener is
        // given.
        connector.p2pChannel = p2pManager.initialize(ShareApp.appContext, Looper.getMainLooper(), null)
        // The state receiver is registered only after all services are set. Old scan results are
        // cleared before BLE scanning restarts, so peers from an earlier visit do not reappear.
        connector.registerStateReceiver()
        connector.scanResults.clear()
        connector.setBleScanning(true)
    }

    /**
     * 连接设备
     *
     * @param type 连接类型
     * @param peerInfo 对端信息，以“:”分隔，至少四段
     */
    fun connectToPeer(type: Int, peerInfo: String) {
        // Any exception while parsing or connecting shows the same format-error toast as too few
        // parts.
        try {
            val peers = peerInfo.split(":")
            if (peers.size >= 4) {
                val ssid = peers[0]
                val password = peers[1]
                peerAddress = peers[2]

                val zxingView = R.id.zxingView
                (findViewCached(zxingView) as ZXingView?)?.stopSpot()
                (findViewCached(zxingView) as ZXingView?)?.scanBoxView?.visibility = View.VISIBLE

                // The peer name is stored before the Wi-Fi connect starts, so observers that fire
                // during connection can read it.
                viewModel.peerName = peers[3]
                viewModel.socketListener.connectToWifi(ssid, password)
                // 显示连接等待弹窗
                showWaitDialog(peers[3])
                connectType = type
            } else {
                ToastHelper.show(R.string.qr_code_format_error)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.show(R.string.qr_code_format_error)
        }
    }

    /**
     * 显示连接等待弹窗
     *
     * @param senderName 发送端昵称
     */
    fun showWaitDialog(senderName: String) {
        // The dialog is built once and reused. Its cancel action stops the timeout, disconnects,
        // resets the connected device and peers, and then leaves the page.
        if (waitDialog == null) {
            waitDialog = ConnectingDialog(requireActivity(), senderName, sourcePage) {
                // 移除连接超时异常提示任务
                mainHandler.removeCallbacksAndMessages(null)
                dismissWaitDialog()
                // 断开连接
                viewModel.socketListener.disconnect()
                // 重置状态
                viewModel.connectedDevice.value = null
                viewModel.clearPeers()
                // Leaving the page is posted through launch rather than called straight from
                // inside the dialog's own callback.
                launch {
                    popBackStack()
                }
            }
        }
        // Each call shows the dialog if it is hidden and restarts the timer. Clearing the handler
        // first means a second call 10 s later moves the deadline to 40 000 ms from that second
        // call.
        waitDialog?.run {
            if (!isShowing) {
                show()
            }
            // 重置连接超时任务
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(timeoutTask, 40000L)
        }
    }

    /**
     * Called on the main thread by TimeoutTask, after the dialog is dismissed and the toast shown,
     * and before error code 13 is reported.
     */
    abstract fun onConnectTimeout()

    /** 关闭连接等待弹窗 */
    fun dismissWaitDialog() {
        waitDialog?.run {
            if (isShowing) {
                // 关闭弹窗
                dismiss()
            }
        }
    }

    /** 连接超时任务 */
    val timeoutTask: Runnable = TimeoutTask()

    /** 连接超时任务 */
    private inner class TimeoutTask : Runnable {
        // Runs 40 s after the last showWaitDialog call, unless popBackStack or the dialog's cancel
        // action clears the handler first.
        override fun run() {
            dismissWaitDialog()
            ToastHelper.show(R.string.socket_connect_failed)
            onConnectTimeout()
            reportConnectError(this@TransferJoinFragment, 13)
        }
    }

    /**
     * Cached views belong to the destroyed hierarchy. Keeping them would return stale views after
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Checked on every resume, because permissions can be revoked while the page is in the
     * background. API 33 and above checks NEARBY_WIFI_DEVICES, and older versions check the
     * location permissions.
     */
    override fun onResume() {
        super.onResume()
        val context = requireActivity()
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AsyncFileHelpers.hasPermissions(
                context,
                Manifest.permission.NEARBY_WIFI_DEVICES
            )
        } else {
            AsyncFileHelpers.hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        // 缺少所需权限时交由导航处理
        if (!hasPermission) {
            navigator?.onBackPressed()
        }
    }

    /** 缓存的视图 */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Only views that are found get cached, so an id that is missing now is looked up again on the
     * next call. Returns null before the view exists or after it is gone.
     */
    open fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /** 用于切换主线程的 Handler */
    val mainHandler = Handler(Looper.getMainLooper())

    /** 开始扫描动画 */
    fun startScanAnimation() {
        // Any running animator is cancelled first, so repeated calls never leave two animators
        // moving the same view.
        stopScanAnimation()
        if (scanAnimator?.isRunning != true) {
            val scanBinding = binding
            // Only the scan layout has coverImage. Other bindings get no animation.
            if (scanBinding is TransferFragmentScanBinding) {
                // 创建圆形路径
                val circlePath = Path().apply {
                    // 圆的半径
                    val radius = AppUtils.dpToPxFloat(20f)
                    // The circle is centred on the origin, so the view orbits its layout position
                    // with translation offsets between -20 dp and +20 dp.
                    addCircle(0f, 0f, radius, Path.Direction.CW)
                }

                // 创建路径动画
                scanAnimator = ObjectAnimator.ofFloat(
                    scanBinding.coverImage,
                    "translationX",
                    "translationY",
                    circlePath
                )
                scanAnimator?.duration = 3000
                // -1 equals ValueAnimator.INFINITE, so each 3000 ms loop repeats until cancelled.
                scanAnimator?.repeatCount = -1
                scanAnimator?.start()
            }
        }
    }

    /** 结束扫描动画 */
    fun stopScanAnimation() {
        // The reference is cleared only after a running animator is cancelled. An animator that is
        // not running is left in place.
        if (scanAnimator?.isRunning == true) {
            scanAnimator?.cancel()
            scanAnimator = null
        }
    }
}
