package com.obdator.share.ui.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TransferSettings
import app.storage.TransferUtil
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.DisconnectDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.obdator.share.R
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.ItemTransferConnectedInnerLinearBinding
import com.obdator.share.db.ShareDataBase
import com.obdator.share.ui.MainActivity
import com.obdator.share.ui.adapter.ConnectedAdapter
import com.obdator.share.ui.adapter.ConnectedInnerAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiP2pManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.RandomAccessFile
import java.net.InetAddress
import java.time.Duration
import kotlin.random.Random

/** Receiver and sender as two MainActivity instances in one JVM, joined over loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReceiveJoinTest.P2pManager::class])
class ReceiveJoinTest {
    /** Robolectric's P2P manager with cancelConnect, which leaving a session calls (its own shadow has none). */
    @Implements(WifiP2pManager::class)
    class P2pManager : ShadowWifiP2pManager() {
        @Implementation
        fun cancelConnect(c: WifiP2pManager.Channel?, listener: WifiP2pManager.ActionListener?) {}
    }

    private val context = RuntimeEnvironment.getApplication()
    private val devices = mutableListOf<ActivityController<MainActivity>>()
    private lateinit var main: MainActivity
    private lateinit var sender: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The shared wait, with the clock moved on 100 ms a step (the session's timers run). */
    private fun waitFor(what: String, cond: () -> Boolean) =
        com.obdator.share.waitFor(what, 30000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); cond() }

    private fun decode(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        .let { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, it)))).text }

    private fun qr(text: String): Bitmap {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        return Bitmap.createBitmap(IntArray(200 * 200) { if (m.get(it % 200, it / 200)) Color.BLACK else Color.WHITE }, 200, 200, Bitmap.Config.ARGB_8888)
    }

    @Before
    fun start() {
        TransferSettings().apply { needGuide = false; userName = "Pixel"; isFirst = false }
        shadowOf(context).grantPermissions(
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true)
        // One database for every test here (a singleton): each starts with no records
        ShareDataBase.getDatabase(context).openHelper.writableDatabase.execSQL("delete from quick_transfer_table")
        main = device()
    }

    private fun device() = Robolectric.buildActivity(MainActivity::class.java).setup().also { devices += it; idle() }.get()

    /** Leaving the app ends its sockets, the server and the group. */
    @After
    fun end() = devices.forEach { it.pause().stop().destroy() }

    /** The receiver's QR screen once the host has formed its group (owner address: loopback). */
    private fun receiverQr(): TransferQrFragment {
        val screen = TransferQrFragment()
        main.onTransferStarted(screen)
        idle()
        val channel = ReflectionHelpers.getField<WifiP2pManager.Channel>(screen.viewModel.wifiListener, "channel")
        val p2p = shadowOf(context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager)
        p2p.setGroupInfo(channel, WifiP2pGroup().also {
            ReflectionHelpers.callInstanceMethod<Unit>(it, "setNetworkName", ClassParameter.from(String::class.java, "DIRECT-ab-Pixel"))
            ReflectionHelpers.callInstanceMethod<Unit>(it, "setPassphrase", ClassParameter.from(String::class.java, "secret12"))
        })
        ShadowEnvironment.addExternalDir(File(context.cacheDir, "sdcard").path)
        shadowOf(context.packageManager).setPackagesForUid(context.applicationInfo.uid, context.packageName)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)
        p2p.setConnectionInfo(channel, WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getLoopbackAddress() })
        waitFor("QR shown") { screen.binding?.groupSecond?.visibility == View.VISIBLE }
        return screen
    }

    /** A second device: its scan screen as the choose-file screen's send button opens it, with [files] chosen. */
    private fun senderScan(files: List<ChooseFile>): TransferScanFragment {
        sender = device()
        val scan = TransferScanFragment().apply { arguments = Bundle().apply { putString("from", "TransferChooseFileFragment") } }
        sender.onTransferStarted(scan)
        idle()
        files.forEach { scan.viewModel.updateSelection(it.fileType, true, it) }
        return scan
    }

    /** The system's broadcast once this device has joined the group: connected, owner at loopback. */
    private fun joinedGroup() = Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED))
        .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getLoopbackAddress() })

    /** Receiver shows its QR, the sender scans that very bitmap and joins: both on the session screen. */
    private fun session(files: List<ChooseFile>): Pair<TransferConnectedFragment, TransferConnectedFragment> {
        val qr = receiverQr()
        val code = (qr.binding!!.qrImage.drawable as BitmapDrawable).bitmap
        assertEquals("DIRECT-ab-Pixel:secret12:${qr.viewModel.connectionCount.value}:Pixel", decode(code))
        assertEquals("DIRECT-ab-Pixel", qr.binding!!.valueText.text.toString())
        assertEquals("secret12", qr.binding!!.actionText.text.toString())
        val scan = senderScan(files)
        scan.binding!!.scannerView.decodeBitmap(code)
        idle()
        assertTrue(scan.waitDialog!!.isShowing)
        context.sendBroadcast(joinedGroup())
        waitFor("both session screens") { main.getCurrentFragment() is TransferConnectedFragment && sender.getCurrentFragment() is TransferConnectedFragment }
        assertFalse(scan.waitDialog!!.isShowing)
        return main.getCurrentFragment() as TransferConnectedFragment to sender.getCurrentFragment() as TransferConnectedFragment
    }

    private fun file(name: String, type: Int, mime: String, bytes: Int) = File(File(context.cacheDir, "src").apply { mkdirs() }, name)
        .apply { writeBytes(Random.nextBytes(bytes)) }.let { ChooseFile(name, it.length(), mime, type, "", it.path) }

    private fun rows(screen: TransferConnectedFragment): List<QuickTransferFileBean> =
        (screen.binding?.recyclerView?.adapter as? ConnectedAdapter)?.items?.flatMap { it.list }?.filter { it.dataType == 1 } ?: emptyList()

    /** Records: file name to (state, bytes transferred). */
    private fun records() = mutableMapOf<String, Pair<Int, Long>>().also { map ->
        ShareDataBase.getDatabase(context).openHelper.readableDatabase.query("select fileName, state, transferLength from quick_transfer_table")
            .use { c -> while (c.moveToNext()) map[c.getString(0)] = c.getInt(1) to c.getLong(2) } }

    /** The shown row (linear layout) of [name] on a session screen. */
    private fun rowView(screen: TransferConnectedFragment, name: String): ItemTransferConnectedInnerLinearBinding {
        val found = mutableListOf<ItemTransferConnectedInnerLinearBinding>()
        fun walk(v: View) {
            if (v is RecyclerView && v.adapter is ConnectedInnerAdapter) for (i in 0 until v.childCount)
                ((v.getChildViewHolder(v.getChildAt(i)) as ConnectedInnerAdapter.InnerViewHolder<*>).binding as? ItemTransferConnectedInnerLinearBinding)?.let { found += it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val list = screen.binding!!.recyclerView
        list.scrollToPosition((list.adapter as ConnectedAdapter).items.indexOfFirst { g -> g.list.any { it.fileName == name } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        walk(list)
        return found.firstOrNull { it.nameText.text.toString() == name } ?: error("rows shown: ${found.map { it.nameText.text }}")
    }

    @Test
    fun scannedReceiverQrJoinsAndSeveralFilesArriveThenBothSidesShowTheResult() {
        val files = listOf(file("a.txt", 10, "text/plain", 300000), file("b.pdf", 10, "application/pdf", 5000), file("c.mp3", 13, "audio/mpeg", 70000))
        val (rx, tx) = session(files)
        assertEquals(context.getString(R.string.text_waiting_for_transmission), tx.binding!!.infoText.text.toString())

        // The chosen files go out as the sender's session opens; both screens list them done
        waitFor("all files received") { listOf(rx, tx).all { s -> rows(s).count { it.state == 2 } == 3 } }
        // A transfer under a minute shows its time in seconds once the completion pulse ends
        waitFor("time in seconds") { rx.binding!!.totalProgress.speedText.text.toString() == context.getString(R.string.second) }
        files.zip(listOf("Documents", "Documents", "Audio")).forEach { (f, dir) ->
            assertArrayEquals(File(f.filePath).readBytes(), File(TransferUtil.getSubDir("AnyShare/$dir"), f.fileName).readBytes()) }
        // One record a file here (one database for both ends, keyed by the file's UUID)
        assertEquals(files.associate { it.fileName to (2 to it.fileSize) }, records())
        // The receiver's title shows its code again for one more sender
        rx.binding!!.titleText.performClick()
        assertTrue(rx.qrDialog!!.isShowing)
        assertEquals("DIRECT-ab-Pixel:secret12:${rx.viewModel.wifiListener.currentCodeId}:Pixel", decode((rx.qrDialog!!.binding.icon.drawable as BitmapDrawable).bitmap))
        rx.qrDialog!!.dismiss()
        // A received file opens through the chooser
        rowView(rx, "a.txt").titleText.performClick()
        idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, open.action)
        assertEquals("text/plain", open.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)

        // The sender leaves through the disconnect confirm ("no" stays) and sees count and size
        val total = Formatter.formatFileSize(context, files.sumOf { it.fileSize }).uppercase()
        sender.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as DisconnectDialog).binding.titleText.performClick()
        idle()
        assertTrue(sender.getCurrentFragment() is TransferConnectedFragment)
        sender.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as DisconnectDialog).binding.messageText.performClick()
        idle()
        // The receiver is told the sender left and goes to its result straight away
        waitFor("receiver back to its hint") { rx.binding?.group?.visibility == View.VISIBLE }
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        listOf(sender, main).map { (it.getCurrentFragment() as TransferSpeedFragment).binding!! }.forEach {
            assertEquals("3" to total, it.speedUnit.text.toString() to it.speedValue.text.toString()) }
    }

    @Test
    fun cancellingOneFileInTheSessionStopsItAndTheOtherStillArrives() {
        // slow.bin is a pipe that gives its first 3000 bytes and then waits: a source still in flight
        val slow = File(File(context.cacheDir, "src").apply { mkdirs() }, "slow.bin")
        assertEquals(0, ProcessBuilder("mkfifo", slow.path).start().waitFor())
        val small = file("note.txt", 10, "text/plain", 5000)
        RandomAccessFile(slow, "rw").use { pipe ->
            pipe.write(ByteArray(3000))
            val (rx, tx) = session(listOf(ChooseFile("slow.bin", 1000000, "application/octet-stream", 10, "", slow.path), small))
            waitFor("slow.bin in flight") { rows(tx).any { it.fileName == "slow.bin" && it.state == 1 } }
            // Its row's cancel button on the sender's screen
            rowView(tx, "slow.bin").iconImage.performClick()
            waitFor("both screens show it stopped") { listOf(rx, tx).all { s -> rows(s).single { it.fileName == "slow.bin" }.state == 3 } }
        }
        waitFor("note.txt received") { records()["note.txt"] == 2 to 5000L }
        assertEquals(3, records()["slow.bin"]!!.first)
        assertArrayEquals(File(small.filePath).readBytes(), File(TransferUtil.getSubDir("AnyShare/Documents"), "note.txt").readBytes())
        assertFalse(File(TransferUtil.getSubDir("AnyShare/Documents"), "slow.bin").exists())
        // Nor is its partial copy left in the receiver's cache
        assertEquals(emptyList<String>(), TransferUtil.getSubDir("AnyShare/Cache").list()!!.toList())
    }

    @Test
    fun scannedPayloadStartsTheJoinOnlyWhenItHasFourPartsAndTimesOut() {
        val screen = TransferScanFragment()
        main.onTransferStarted(screen)
        idle()
        val scanner = screen.binding!!.scannerView
        // Three parts: no join, and scanning goes on
        scanner.decodeBitmap(qr("DIRECT-ab:secret12:4000"))
        idle()
        assertNull(screen.waitDialog)
        // Four parts: the join starts with the sender's name and its dialog
        scanner.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        idle()
        assertEquals("4000", screen.peerAddress)
        assertEquals("Pixel", screen.viewModel.peerName)
        assertTrue(screen.waitDialog!!.isShowing)
        assertEquals("Pixel", screen.waitDialog!!.binding.messageText.text.toString())
        // No group joined within 40 s: the dialog closes with its message and scanning resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39))
        assertTrue(screen.waitDialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(screen.waitDialog!!.isShowing)
        assertEquals(context.getString(R.string.socket_connect_failed), ShadowToast.getTextOfLatestToast())
        scanner.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        idle()
        assertTrue(screen.waitDialog!!.isShowing)
    }

    @Test
    fun scannedCodeThatIsNoWifiDirectGroupShowsTheFormatError() {
        val screen = TransferScanFragment()
        main.onTransferStarted(screen)
        idle()
        // Four parts, but no Wi-Fi Direct group name and a short password: the join cannot start
        screen.binding!!.scannerView.decodeBitmap(qr("HomeWifi:1234:4000:Pixel"))
        idle()
        assertEquals(context.getString(R.string.qr_code_format_error), ShadowToast.getTextOfLatestToast())
        assertNull(screen.waitDialog)
        // Scanning goes on: the right code then starts the join
        screen.binding!!.scannerView.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        idle()
        assertTrue(screen.waitDialog!!.isShowing)
    }

    @Test
    fun scanScreenAsksForTheCameraThroughThePermissionLibraryAndScansOnceGranted() {
        // A first scan with the camera off: the screen asks for it as the choose-file screen opens it
        TransferSettings().isFirst = true
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA)
        val scan = senderScan(emptyList()).binding!!
        // The system's answer to the request, as it comes back to the activity (which then may ask again)
        fun answer(result: Int) = shadowOf(sender).nextStartedActivityForResult.intent.let {
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(sender).lastRequestedPermission.requestedPermissions.toList())
            shadowOf(sender).receiveResult(it, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                arrayOf(Manifest.permission.CAMERA)).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
            idle()
        }
        fun shown() = scan.firstGroup.visibility to scan.secondGroup.visibility
        // Denied (the system may ask again): the permission group instead of the scanner
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(View.VISIBLE to View.GONE, shown())
        // The group's button asks again, with no rationale dialog for a scan (scanCode in its arguments)
        scan.hintText.performClick(); idle()
        assertNull(ShadowDialog.getLatestDialog())
        // Denied for good: the settings dialog with the scan texts (its arguments carry scanCode); cancel keeps the group
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        answer(PackageManager.PERMISSION_DENIED)
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(listOf(R.string.grant_permission, R.string.scan_camera_desc_denied, R.string.go_to_settings).map { context.getString(it) },
            listOf(dialog.title, dialog.description, dialog.positiveText))
        dialog.binding.title.performClick(); idle()
        assertEquals(View.VISIBLE to View.GONE, shown())
        scan.scannerView.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        assertNull((sender.getCurrentFragment() as TransferScanFragment).waitDialog)
        // Asked once more and granted: the scanner shows and reads a code
        scan.hintText.performClick(); idle()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(View.GONE to View.VISIBLE, shown())
        scan.scannerView.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        idle()
        assertTrue((sender.getCurrentFragment() as TransferScanFragment).waitDialog!!.isShowing)
    }

    @Test
    fun addFilesInASessionGoesBackToItAndSendsOnlyTheNewFiles() {
        val first = file("a.txt", 10, "text/plain", 3000)
        val (rx, tx) = session(listOf(first))
        waitFor("a.txt received") { rows(rx).count { it.state == 2 } == 1 }
        // The sender's waiting text opens the choose-file screen for this session
        tx.binding!!.infoText.performClick()
        idle()
        val choose = sender.getCurrentFragment() as TransferChooseFileFragment
        assertEquals("fromConnected", choose.arguments!!.getString("from"))
        val more = file("more.pdf", 10, "application/pdf", 4000)
        choose.viewModel.updateSelection(more.fileType, true, more)
        choose.binding!!.selectedBottomPanel.actionButton.performClick()
        idle()
        // Send goes back to the session, not to the scan screen, and only the new file goes out
        assertTrue(sender.getCurrentFragment() === tx)
        waitFor("more.pdf received") { rows(rx).any { it.fileName == "more.pdf" && it.state == 2 } }
        assertEquals(listOf("a.txt", "more.pdf"), rows(rx).map { it.fileName }.sorted())
        assertEquals(mapOf("a.txt" to (2 to 3000L), "more.pdf" to (2 to 4000L)), records())
        assertArrayEquals(File(more.filePath).readBytes(), File(TransferUtil.getSubDir("AnyShare/Documents"), "more.pdf").readBytes())
    }

    @Test
    fun bleResultListsTheReceiverAndTappingItStartsTheJoin() {
        // Bluetooth, location and Wi-Fi on, the Bluetooth permissions granted: the screen scans
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        val screen = TransferScanFragment()
        main.onTransferStarted(screen)
        idle()
        val scan = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).activeScans.single()
        // The receiver's advertisement: its 0x9999 UUID, the payload's first 20 bytes under it, the rest under 0x8888
        val payload = "ab-Pixel:secret12:4000:3:Pixel".toByteArray()
        fun block(type: Int, uuid: Int, data: ByteArray) = byteArrayOf((data.size + 3).toByte(), type.toByte(), uuid.toByte(), (uuid shr 8).toByte()) + data
        val bytes = block(3, 0x9999, ByteArray(0)) + block(0x16, 0x9999, payload.copyOfRange(0, 20)) + block(0x16, 0x8888, payload.copyOfRange(20, payload.size))
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, bytes))
        val result = ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -50, 0)
        assertTrue(scan.scanFilters().any { it.matches(result) })
        scan.scanCallback()!!.onScanResult(1, result)
        // The list shows the receiver by name
        val list = screen.binding!!.root.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("receiver listed") { list.visibility == View.VISIBLE && list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Pixel", row.findViewById<android.widget.TextView>(R.id.tvReceiverName)!!.text.toString())
        // Its row starts the join (type 2) with the group name put back together, and the dialog shows the name
        row.performClick()
        idle()
        assertEquals(2 to "4000", screen.connectType to screen.peerAddress)
        assertTrue(screen.waitDialog!!.isShowing)
        assertEquals("Pixel", screen.waitDialog!!.binding.messageText.text.toString())
    }
}
