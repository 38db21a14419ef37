package com.obdator.share.ui.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Environment
import android.os.Looper
import android.text.format.Formatter
import app.storage.TransferUtil
import app.ui.dialog.DisconnectDialog
import com.obdator.share.data.SendFile
import com.obdator.share.ui.adapter.ConnectedAdapter
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import kotlin.random.Random
import android.view.View
import app.hotspot.P2pTransferManager
import app.prefs.TransferSettings
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.obdator.share.R
import com.obdator.share.ui.MainActivity
import com.obdator.share.viewmodel.TransferViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReceiveJoinTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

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
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun receiverShowsItsGroupAsQrThenReceivesAFileAndShowsTheResult() {
        val screen = TransferQrFragment()
        main.onTransferStarted(screen)
        idle()
        // The group the host forms: its name and passphrase, owner address = loopback
        val channel = ReflectionHelpers.getField<WifiP2pManager.Channel>(screen.viewModel.wifiListener, "channel")
        val p2p = shadowOf(context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager)
        p2p.setGroupInfo(channel, WifiP2pGroup().also {
            ReflectionHelpers.callInstanceMethod<Unit>(it, "setNetworkName", ReflectionHelpers.ClassParameter.from(String::class.java, "DIRECT-ab-Pixel"))
            ReflectionHelpers.callInstanceMethod<Unit>(it, "setPassphrase", ReflectionHelpers.ClassParameter.from(String::class.java, "secret12"))
        })
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(File(context.cacheDir, "sdcard").path)
        shadowOf(context.packageManager).setPackagesForUid(context.applicationInfo.uid, context.packageName)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)
        p2p.setConnectionInfo(channel, WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getByName("127.0.0.1") })
        waitFor("QR shown") { screen.binding?.groupSecond?.visibility == View.VISIBLE }
        val port = screen.viewModel.connectionCount.value!!
        assertEquals("DIRECT-ab-Pixel", screen.binding!!.valueText.text.toString())
        assertEquals("secret12", screen.binding!!.actionText.text.toString())
        assertEquals("DIRECT-ab-Pixel:secret12:$port:Pixel", decode((screen.binding!!.qrImage.drawable as BitmapDrawable).bitmap))

        val sender = TransferViewModel()
        sender.connect(port, "127.0.0.1", true)
        waitFor("session screen") { main.getCurrentFragment() is TransferConnectedFragment }

        // A file comes in: listed as done on the session screen, then back shows the result
        val session = main.getCurrentFragment() as TransferConnectedFragment
        val file = File(context.cacheDir, "a.txt").apply { writeBytes(Random.nextBytes(5000)) }
        sender.webSocketClient!!.startSending(arrayListOf(SendFile("a.txt", file.length(), "text/plain", 10, "", file.path)), System.currentTimeMillis())
        waitFor("file received") { (session.binding?.recyclerView?.adapter as? ConnectedAdapter)?.items?.flatMap { it.list }?.any { it.fileName == "a.txt" && it.state == 2 } == true }
        assertArrayEquals(file.readBytes(), File(TransferUtil.getSubDir("AnyShare/Documents"), "a.txt").readBytes())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as? DisconnectDialog)?.binding?.messageText?.performClick()
        idle()
        val result = main.getCurrentFragment() as TransferSpeedFragment
        assertEquals("1", result.binding!!.speedUnit.text.toString())
        assertEquals(Formatter.formatFileSize(context, 5000).uppercase(), result.binding!!.speedValue.text.toString())
        sender.disconnect(); screen.viewModel.disconnect()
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
        // No group joined within 40 s: the dialog closes with its message and scanning resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertFalse(screen.waitDialog!!.isShowing)
        assertEquals(context.getString(R.string.socket_connect_failed), ShadowToast.getTextOfLatestToast())
        scanner.decodeBitmap(qr("DIRECT-ab-Pixel:secret12:4000:Pixel"))
        idle()
        assertTrue(screen.waitDialog!!.isShowing)
    }

    @Test
    fun malformedPeerInfoShowsTheFormatError() {
        val screen = TransferScanFragment()
        main.onTransferStarted(screen)
        idle()
        screen.connectToPeer(2, "DIRECT-ab:secret12")
        idle()
        assertEquals(context.getString(R.string.qr_code_format_error), ShadowToast.getTextOfLatestToast())
        assertNull(screen.waitDialog)
    }
}
