package app.transfer

import android.os.Environment
import android.os.Looper
import com.obdator.share.ShareApp
import com.obdator.share.waitFor
import com.obdator.share.data.SendFile
import com.obdator.share.viewmodel.TransferViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class LoopbackTransferTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A record: file name, isSend, state, bytes transferred. */
    data class Row(val first: String, val second: Int, val third: Int, val fourth: Long)

    private fun dbRows(): List<Row> {
        val list = mutableListOf<Row>()
        com.obdator.share.db.ShareDataBase.getDatabase(context).openHelper.readableDatabase
            .query("select fileName, isSend, state, transferLength from quick_transfer_table").use { c ->
                while (c.moveToNext()) list.add(Row(c.getString(0), c.getInt(1), c.getInt(2), c.getLong(3)))
            }
        return list
    }

    @Test
    fun sendsTwoFilesOverLoopbackThenCancelsAThird() {
        ShareApp.appContext = context
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(File(context.cacheDir, "sdcard").path)
        shadowOf(context.packageManager).setPackagesForUid(context.applicationInfo.uid, context.packageName)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)
        val rx = TransferViewModel()
        val tx = TransferViewModel()
        rx.connectToIP("127.0.0.1")
        waitFor("receiver's own client") { rx.connectionCount.value != null }
        val port = rx.connectionCount.value!!
        tx.connect(port, "127.0.0.1", true)
        waitFor("two users") { (rx.socketCountChange.value?.userList?.size ?: 0) == 2 && (tx.socketCountChange.value?.userList?.size ?: 0) == 2 }

        val dir = File(context.cacheDir, "src").apply { mkdirs() }
        val a = File(dir, "a.txt").apply { writeBytes(Random.nextBytes(300000)) }
        val b = File(dir, "b.jpg").apply { writeBytes(Random.nextBytes(5000)) }
        tx.webSocketClient!!.startSending(arrayListOf(
            SendFile("a.txt", a.length(), "text/plain", 10, "", a.path),
            SendFile("b.jpg", b.length(), "image/jpeg", 11, "", b.path)), System.currentTimeMillis())
        // Sender and receiver share one database here, and a record's key is the file's UUID, so
        // each file has one row, written by both sides.
        try { waitFor("both files stored") { dbRows().count { it.third == 2 } == 2 && File(app.storage.TransferUtil.getSubDir("AnyShare/Image"), "b.jpg").exists() && File(app.storage.TransferUtil.getSubDir("AnyShare/Documents"), "a.txt").exists() } }
        catch (e: AssertionError) { dbRows().forEach { println("DB $it") }; throw e }
        assertArrayEquals(a.readBytes(), File(app.storage.TransferUtil.getSubDir("AnyShare/Documents"), "a.txt").readBytes())
        assertArrayEquals(b.readBytes(), File(app.storage.TransferUtil.getSubDir("AnyShare/Image"), "b.jpg").readBytes())

        val big = File(dir, "big.bin").apply { writeBytes(Random.nextBytes(100_000_000)) }
        val sf = SendFile("big.bin", big.length(), "application/octet-stream", 10, "", big.path)
        tx.webSocketClient!!.startSending(arrayListOf(sf), System.currentTimeMillis())
        // The main looper is not needed until the first bytes flow; a tight wait cancels well
        // before a 100 MB file is through.
        val end = System.currentTimeMillis() + 20000
        while ((tx.webSocketClient!!.sendFileMap[sf.fileUUID]?.transferLength ?: 0) == 0L) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the transfer")
            Thread.onSpinWait()
        }
        tx.webSocketClient!!.finishTransfer(sf.fileUUID)
        waitFor("cancelled on both sides") { rx.webSocketClient!!.receiveFileMap.isEmpty() && dbRows().any { it.first == "big.bin" && it.third == 3 } }
        Thread.sleep(2500); shadowOf(Looper.getMainLooper()).idle()
        val row = dbRows().first { it.first == "big.bin" }
        assertEquals(3, row.third)
        assertTrue(!File(app.storage.TransferUtil.getSubDir("AnyShare/Documents"), "big.bin").exists())
        assertTrue(File(app.storage.TransferUtil.getSubDir("AnyShare/Cache"), sf.fileUUID).exists().not())
        tx.disconnect(); rx.disconnect()
    }
}
