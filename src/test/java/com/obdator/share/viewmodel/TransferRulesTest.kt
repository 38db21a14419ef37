package com.obdator.share.viewmodel

import android.graphics.Bitmap
import app.hotspot.P2pTransferManager
import app.prefs.TransferSettings
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obdator.share.ShareApp
import com.obdator.share.data.ChooseFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransferRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShareApp.appContext = context
    }

    private fun manager() = object : P2pTransferManager() {
        override fun onGroupStateChanged(isEnabled: Boolean) {}
        override fun onOwnerAddress(address: String?) {}
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun qrCodeCarriesGroupPortAndName() {
        TransferSettings().userName = "Pixel"
        val m = manager()
        m.ssid = "DIRECT-ab-Pixel"
        m.password = "secret12"
        val text = decode(m.generateQrBitmap(context, 40123, 300)!!)
        assertEquals("DIRECT-ab-Pixel:secret12:40123:Pixel", text)
        assertEquals(4, text.split(":").size)
        assertEquals(40123, m.currentCodeId)
    }

    @Test
    fun noQrCodeBeforeTheGroupIsUp() {
        assertNull(manager().generateQrBitmap(context, 40123, 300))
    }

    @Test
    fun settingsDefaults() {
        val s = TransferSettings()
        assertEquals("", s.userName)
        assertEquals(0, s.userHead)
        assertEquals(1, s.darkMode)
        assertTrue(s.showHelp && s.isFirst && s.needGuide)
        s.userHead = 3
        assertEquals(3, TransferSettings().userHead)
    }

    @Test
    fun selectionKeepsOnePerPathAndTab() {
        val vm = TransferViewModel()
        val a = ChooseFile("a", 1, "text/plain", 10, "", "/a", belongTab = 5)
        vm.updateSelection(5, true, a)
        vm.updateSelection(5, true, a.copy())
        vm.updateSelection(5, true, a.copy(belongTab = 2))
        assertEquals(2, vm.selectedFiles.value!![5]!!.size)
        vm.updateSelection(5, false, a.copy())
        assertEquals(listOf(2), vm.selectedFiles.value!![5]!!.map { it.belongTab })
    }
}
