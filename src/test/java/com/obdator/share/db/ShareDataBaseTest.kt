/*
 * Checks that the transfer database upgrades a hand-written version-1 file and then stores, lists
 * and deletes records through its DAO. The test clears the singleton, writes the old schema with
 * one row, opens the database through getDatabase, inserts two records on a worker thread, and
 * reads the lists back through LiveData that it polls on the main looper.
 */
package com.obdator.share.db

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import com.obdator.share.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ShareDataBaseTest {
    /**
     * The application context, used to find the database path and to open the database.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Inserts run on this single worker so they stay off the test's main thread; the looper stays
     * free to deliver LiveData.
     */
    private val background = Executors.newSingleThreadExecutor()

    /**
     * Only the uuid and the direction vary between calls, so each distinct uuid gives a distinct
     * fileUUID row.
     */
    private fun file(uuid: String, isSend: Boolean) = QuickTransferFileEntity(
        uuid, "$uuid.txt", 10, "text/plain", 0, "", "127.0.0.1", "peer", 1, isSend, "/tmp/$uuid.txt", state = 2
    )

    /**
     * observeForever keeps the LiveData active so it loads and updates; the empty observer is
     * never removed. waitFor idles the main looper until the current value satisfies matches, so
     * the value!! below cannot be null.
     */
    private fun <T> LiveData<T>.await(matches: (T) -> Boolean): T {
        observeForever {}
        waitFor("LiveData to match") { value?.let(matches) == true }
        return value!!
    }

    @Test
    fun migratesVersionOneThenStoresReadsAndDeletesRecords() {
        // The app's start may have opened the singleton already, on another test's files.
        ShareDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The file is written at the path that getDatabase is expected to open, and the parent
        // directory is created first because a fresh sandbox may lack it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("any_share.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE quick_transfer_table (fileUUID TEXT NOT NULL, fileName TEXT NOT NULL, fileSize INTEGER NOT NULL, mimeType TEXT NOT NULL, fileType INTEGER NOT NULL, fileThumbnail TEXT NOT NULL, senderIp TEXT NOT NULL, senderName TEXT NOT NULL, senderHead INTEGER NOT NULL, isSend INTEGER NOT NULL, transferFilePath TEXT NOT NULL, state INTEGER NOT NULL, transferLength INTEGER NOT NULL, createTime INTEGER NOT NULL, beginTime INTEGER NOT NULL, completeTime INTEGER NOT NULL, speed INTEGER NOT NULL, PRIMARY KEY(fileUUID))")
            // isSend is 0 here, so after the upgrade this row is listed with the received records.
            it.execSQL("INSERT INTO quick_transfer_table VALUES ('old', 'old.txt', 1, 'text/plain', 0, '', '', 'peer', 1, 0, '/tmp/old.txt', 2, 1, 1, 0, 0, 0)")
            // Setting the SQLite user_version to 1 makes the next open treat the file as version 1
            // and run the upgrade path.
            it.version = 1
        }
        // INSTANCE was cleared above, so this builds a new instance on the file just written.
        val dao = ShareDataBase.getDatabase(context).getQuickTransferDao()
        // get() blocks until both inserts finish and rethrows any failure they raise.
        background.submit {
            dao.insertFile(file("sent", true))
            dao.insertFile(file("received", false))
        }.get()

        assertEquals(listOf("sent"), dao.observeFilesBySend(true).await { it.isNotEmpty() }.map { it.fileUUID })
        // Two rows: the upgraded "old" row and the newly inserted received one.
        val received = dao.observeFilesBySend(false).await { it.size == 2 }
        assertEquals(setOf("old", "received"), received.map { it.fileUUID }.toSet())
        assertEquals("", received.first { it.fileUUID == "old" }.toName)

        // runBlocking waits for the delete to finish before the list is queried again.
        runBlocking { dao.deleteByUuid("received") }
        assertEquals(listOf("old"), dao.observeFilesBySend(false).await { it.size == 1 }.map { it.fileUUID })
    }
}
