/*
 * Checks the transfer history screen under Robolectric. Records inserted into the app's Room
 * database must show up grouped in the received and sent tabs with byte totals. Edit, select-all
 * and delete must go through a confirm dialog, and tapping a file must open a viewer. Before each
 * test the database singleton is reset and three text records are inserted on a worker thread.
 * Each test then opens MainActivity and moves the home pager to the history page. Each record has
 * a real file under filesDir/received, and the tab totals are the sums of the records' sizes. The
 * helpers reach into the history fragment's adapters and bindings, and waitFor polls for results
 * the database delivers asynchronously.
 */
package com.obdator.share.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TransferSettings
import app.ui.dialog.ConfirmDialog
import com.obdator.share.R
import com.obdator.share.databinding.DialogConfirmBinding
import com.obdator.share.databinding.TransferFragmentHistoryBinding
import com.obdator.share.databinding.TransferFragmentHomeBinding
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.db.ShareDataBase
import com.obdator.share.ui.MainActivity
import com.obdator.share.ui.adapter.HistoryAdapter
import com.obdator.share.ui.adapter.HistoryInnerAdapter
import com.obdator.share.databinding.TransferItemHistoryLinearBinding
import com.obdator.share.databinding.TransferItemHistoryGridBinding
import com.obdator.libpreview.player.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The directory must exist before record writes its files into it.
     */
    private val dir = File(context.filesDir, "received").apply { mkdirs() }

    /**
     * Runs the main-looper tasks that are already due, without moving the clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Wraps the shared waitFor with the fixed arguments 3000 and 10.
     */
    private fun waitFor(what: String, check: () -> Boolean) = com.obdator.share.waitFor(what, 3000, 10, check)

    /**
     * Writes a file of size zero bytes and builds a record for it in state 2. All records share
     * connectedTime 1000, which is why the received tab holds a single group.
     */
    private fun record(uuid: String, size: Int, isSend: Boolean, type: Int = 10, ext: String = "txt", mime: String = "text/plain") =
        QuickTransferFileEntity(
            uuid, "$uuid.$ext", size.toLong(), mime, type, "", "127.0.0.1", "Pixel", 1, isSend,
            File(dir, "$uuid.$ext").apply { writeBytes(ByteArray(size)) }.path, state = 2
        ).apply { connectedTime = 1000L }

    /**
     * A getter, so the dao comes from whatever database the singleton holds after the reset below.
     */
    private val dao get() = ShareDataBase.getDatabase(context).getQuickTransferDao()

    @Before
    fun insertRecordsAndReachHistory() {
        // The singleton may still hold another test's database.
        ShareDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Room rejects queries on the main thread by default, so the inserts run on another thread
        // and get() blocks until they finish.
        Executors.newSingleThreadExecutor().submit {
            dao.insertFile(record("r1", 300, false))
            dao.insertFile(record("r2", 200, false))
            // s1 has isSend true, so it belongs to the sent tab; r1 and r2 belong to the received
            // tab.
            dao.insertFile(record("s1", 100, true))
        }.get()
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
    }

    private lateinit var history: TransferHistoryFragment
    private val hb get() = history.binding as TransferFragmentHistoryBinding
    private fun adapter(tab: Int): HistoryAdapter = history.subFragments!![tab].adapter!!
    /**
     * Only entries with dataType 1 are files; the filter leaves out every other entry in a group's
     * list.
     */
    private fun files(tab: Int) = adapter(tab).groups.flatMap { it.value.selectableList }.filter { it.value.dataType == 1 }

    private fun openHistory(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.getCurrentFragment() as TransferHomeFragment
        (home.binding as TransferFragmentHomeBinding).viewPager.currentItem = 1
        idle()
        history = home.childFragmentManager.fragments.filterIsInstance<TransferHistoryFragment>().single()
        // The received list fills asynchronously from the database, so its groups are polled.
        waitFor("received list") { history.subFragments?.get(0)?.adapter?.groups?.isNotEmpty() == true }
        return main
    }

    private fun tabSize(tab: Int) = hb.tabLayout.getTabAt(tab)!!.customView!!.findViewById<TextView>(R.id.tabSize)!!.text.toString()

    @Test
    fun receivedAndSentRecordsAreGroupedInTheirTabsWithTotals() {
        openHistory()
        assertEquals(setOf("r1", "r2"), files(0).map { it.value.fileUUID }.toSet())
        assertEquals(1, adapter(0).groups.size)
        // r1's 300 bytes plus r2's 200 give "500 B"; s1's 100 bytes give the sent tab's "100 B".
        assertEquals("500 B", tabSize(0))
        assertEquals("100 B", tabSize(1))
        hb.viewPager.currentItem = 1
        // The sent tab's list loads only after the pager moves to it.
        waitFor("sent list") { history.subFragments!![1].adapter?.groups?.isNotEmpty() == true }
        assertEquals(listOf("s1"), files(1).map { it.value.fileUUID })
        // Each card names the other device: received "From" it, sent "To" it
        assertEquals(listOf("From ", "To "), listOf(0, 1).map { tab ->
            adapter(tab).run { (onCreateViewHolder(hb.viewPager, 0) as HistoryAdapter.HisViewHolder<*>).also { onBindViewHolder(it, 0) } }.sendOrReceiveView.text.toString() })
    }

    @Test
    fun editThenSelectAllThenDeleteAsksFirstAndCancelKeepsRecords() {
        openHistory()
        // secondIcon turns on edit mode, checked through the view model.
        hb.secondIcon.performClick()
        assertEquals(true, history.viewModel.editMode.value)
        assertTrue("edit makes files selectable", files(0).all { it.selectable })

        hb.selectAllCheckBox.performClick()
        assertEquals(2, history.viewModel.selectedItems.value!!.size)
        assertTrue(hb.selectAllCheckBox.isChecked)

        // timeText opens the delete confirm dialog here.
        hb.timeText.performClick()
        idle()
        val cancel = ShadowDialog.getLatestDialog() as ConfirmDialog
        (cancel.binding as DialogConfirmBinding).title.performClick()
        idle()
        assertFalse(cancel.isShowing)
        assertEquals(2, files(0).size)

        hb.timeText.performClick()
        idle()
        ((ShadowDialog.getLatestDialog() as ConfirmDialog).binding as DialogConfirmBinding).message.performClick()
        waitFor("records deleted") { files(0).isEmpty() && history.viewModel.selectedItems.value!!.isEmpty() }
        // The file on disk goes with the record, while the sent record's file stays.
        assertFalse(File(dir, "r1.txt").exists())
        assertTrue("sent record stays", File(dir, "s1.txt").exists())
        waitFor("tab total") { tabSize(0) == "0 B" }
    }

    /** The received tab's row holding a file of [type] (each type is a section), laid out so it can be tapped. */
    private fun row(type: Int): HistoryInnerAdapter.InnerViewHolder<*> {
        // Builds an exact measure spec, so the lists can be given a fixed size.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        val list = (history.subFragments!![0].binding as com.obdator.share.databinding.TransferFragmentTabFilesBinding).fileList
        // Measuring and laying out the list makes it create view holders; before layout,
        // findViewHolderForAdapterPosition finds none.
        list.measure(exactly(1080), exactly(4000))
        list.layout(0, 0, 1080, 4000)
        // Picks the one section whose inner list holds a file of the given type.
        val inner = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it) as HistoryAdapter.HisViewHolder<*>).innerRecyclerView }
            .single { (it.adapter as HistoryInnerAdapter).selectableData.any { item -> item.value.fileType == type } }
        inner.measure(exactly(1080), exactly(1920))
        inner.layout(0, 0, 1080, 1920)
        // The first entry with dataType 1 is the first file row in the section.
        val pos = (inner.adapter as HistoryInnerAdapter).selectableData.indexOfFirst { it.value.dataType == 1 }
        return inner.findViewHolderForAdapterPosition(pos) as HistoryInnerAdapter.InnerViewHolder<*>
    }

    @Test
    fun tappingAFileOpensItAnImageInThePhotoPopupAVideoInThePlayer() {
        // Adds an image record (type 11) and a video record (type 12) beside the three text
        // records.
        Executors.newSingleThreadExecutor().submit {
            dao.insertFile(record("img", 10, false, 11, "png", "image/png"))
            dao.insertFile(record("vid", 10, false, 12, "mp4", "video/mp4"))
        }.get()
        val main = openHistory()
        (row(10).binding as TransferItemHistoryLinearBinding).labelText.performClick()
        var started: Intent? = null
        // The lambda stores each polled intent in started, so the asserts after the wait can read
        // it.
        waitFor("viewer started") { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val view = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewer intent's type comes from the record's mime type, "text/plain".
        assertEquals("text/plain", view.type)

        (row(11).binding as TransferItemHistoryGridBinding).thumbnail.performClick()
        waitFor("photo popup") { main.window.decorView.findViewById<View>(R.id.photoViewPager) != null }
        (row(12).binding as TransferItemHistoryLinearBinding).labelText.performClick()
        waitFor("player started") { started = shadowOf(main).nextStartedActivity; started != null }
        // The video row's label starts VideoPlayActivity directly rather than a chooser.
        assertEquals(VideoPlayActivity::class.java.name, started!!.component!!.className)
    }
}
