/*
 * Exercises the file chooser: picking an app, selecting in the view model, preloading app data,
 * the selected-files sheet and search, the media tabs, and drag selection in the image grid.
 * Before each test, one launchable app whose APK is a real cache file is registered and
 * MainActivity is opened on home. openChooser then pushes a new chooser. Media tests register a
 * fake MediaStore provider filled with rows before the chooser opens. They drive real layout by
 * moving the looper clock forward and by sending touch events to the list.
 */
package com.obdator.share.ui.fragment

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TransferSettings
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemApkBinding
import com.obdator.share.databinding.ItemFilesSelectedBinding
import com.obdator.share.databinding.ItemGalleryGridBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obdator.share.ui.MainActivity
import com.obdator.share.waitFor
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
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChooseFilesTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var apk: File

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun start() {
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        // Nearby, location and camera permissions are granted up front so the chooser and scan
        // screens can proceed without a permission prompt.
        shadowOf(context).grantPermissions(
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
        // One launchable app, its APK a file the test writes
        apk = File(context.cacheDir, "notes.apk").apply { writeBytes(ByteArray(1234)) }
        // The launcher query returns this single app. Its sourceDir points at the 1234-byte file
        // above, so the app's entry is expected to carry that path and the name "Notes.apk".
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = "Notes"
                activityInfo = ActivityInfo().apply {
                    packageName = "com.example.notes"; name = "com.example.notes.Main"
                    applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; sourceDir = apk.path }
                }
            })
        // MainActivity is built after the app is registered, so the app list can include it.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun openChooser(): TransferChooseFileFragment {
        val chooser = TransferChooseFileFragment()
        main.onTransferStarted(chooser)
        idle()
        return chooser
    }

    /** Taps the app's row in the apps tab, as the user does. */
    private fun tapApp(chooser: TransferChooseFileFragment) {
        // The apps list sits in a child fragment of the first tab, the one with fileType 8. It is
        // looked up again on every poll because the child may not exist yet.
        fun tab() = (chooser.tabFragments!![0] as TransferTabApkFragment).childFragmentManager.fragments
            .filterIsInstance<TransferTabFilesFragment>().firstOrNull { it.fileType == 8 }
        waitFor("apps listed") { tab()?.adapter?.items2?.any { (it.value as? ChooseFile)?.fileName == "Notes.apk" } == true }
        val tab = tab()!!
        val pos = tab.adapter!!.items2.indexOfFirst { (it.value as? ChooseFile)?.fileName == "Notes.apk" }
        @Suppress("UNCHECKED_CAST")
        val adapter = tab.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(tab.binding!!.fileList, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        // dividerView is the view tapped to pick the app.
        ItemApkBinding.bind(holder.itemView).dividerView.performClick()
        idle()
    }

    @Test
    fun anAppPickedInItsTabIsCountedAndSendGoesOnToTheScanScreen() {
        val chooser = openChooser()
        val bottom = chooser.binding!!.selectedBottomPanel
        // Send stays disabled while nothing is selected.
        assertFalse(bottom.actionButton.isEnabled)
        tapApp(chooser)
        // After the tap, slot 8 holds a single entry whose path is the APK written in start.
        assertEquals(apk.path, chooser.viewModel.selectedFiles.value!![8]!!.single().filePath)
        assertEquals("1 selected", bottom.label.text.toString())
        bottom.actionButton.performClick()
        idle()
        val scan = main.getCurrentFragment()
        assertTrue(scan is TransferScanFragment)
        // The scan screen receives the chooser's name as its from argument.
        assertEquals("TransferChooseFileFragment", scan!!.arguments!!.getString("from"))
    }

    @Test
    fun selectionKeepsOnePathPerTabAndDeselectRemovesOnlyThatTabsEntry() {
        val chooser = openChooser()
        val vm = chooser.viewModel
        val label = chooser.binding!!.selectedBottomPanel.label
        // Every file has the same path, so only belongTab tells the entries apart.
        fun file(tab: Int) = ChooseFile("a.txt", 10, "text/plain", 10, "", "/sdcard/a.txt").apply { belongTab = tab }
        vm.updateSelection(5, true, file(5))
        vm.updateSelection(5, true, file(0))
        // Selecting the tab-5 file a second time does not add an entry. The tab-0 copy counts
        // separately, which gives 2.
        vm.updateSelection(5, true, file(5))
        idle()
        assertEquals("2 selected", label.text.toString())
        // Deselecting the tab-5 copy removes only that entry and leaves the tab-0 one in slot 5.
        vm.updateSelection(5, false, file(5))
        idle()
        assertEquals("1 selected", label.text.toString())
        assertEquals(0, vm.selectedFiles.value!![5]!!.single().belongTab)
    }

    @Test
    fun backgroundPreloadFillsTheAppCaches() {
        val vm = openChooser().viewModel
        // Both caches are read under the view model's own monitor, the lock the test expects the
        // preload to fill them under.
        waitFor("preload") { synchronized(vm) { vm.appLabels["com.example.notes"] != null && vm.appIcons.containsKey("com.example.notes") } }
        assertEquals("Notes", vm.appLabels["com.example.notes"].toString())
    }

    @Test
    fun theSheetRemovesAPickedFileAndSearchFindsItButNotForAnEmptyQuery() {
        val chooser = openChooser()
        val b = chooser.binding!!
        tapApp(chooser)
        // The sheet lists the selection; its remove button takes the file out
        b.selectedBottomPanel.label.performClick()
        val sheet = chooser.selectedAdapter!!
        waitFor("sheet filled") { sheet.items.size == 1 }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, chooser.sheetBehavior!!.state)
        val holder = sheet.createViewHolder(b.selectedPanel.recyclerView, 0)
        sheet.bindViewHolder(holder, 0)
        // The row's remove button empties every slot, collapses the sheet and disables send.
        ItemFilesSelectedBinding.bind(holder.itemView).imageView.performClick()
        idle()
        assertTrue(chooser.viewModel.selectedFiles.value!!.values.all { it.isEmpty() })
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, chooser.sheetBehavior!!.state)
        assertFalse(b.selectedBottomPanel.actionButton.isEnabled)

        // The icon opens search. "note" is expected to match Notes.apk.
        b.iconImage.performClick()
        idle()
        b.searchPanel.searchInput.setText("note")
        waitFor("search results") { chooser.searchAdapter!!.items.any { it.fileName == "Notes.apk" } }
        // A query of only a space clears the results and does not list everything.
        b.searchPanel.searchInput.setText(" ")
        idle()
        assertTrue(chooser.searchAdapter!!.items.isEmpty())
    }

    /** MediaStore as loadMediaData reads it: [rows] by kind (images, video, audio, file); a row's own URI gives its _data. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Held in the companion so every provider instance the framework creates sees the same
         * rows. media() clears it for each test.
         */
        companion object { val rows = mutableListOf<Map<String, Any?>>() }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val id = uri.lastPathSegment!!.toLongOrNull()
            return MatrixCursor(projection).apply {
                // pathSegments[1] is the kind: "images", "video", "audio" or "file". Columns a row
                // lacks come back as null.
                rows.filter { it["kind"] == uri.pathSegments[1] && (id == null || it["_id"] == id) }
                    .forEach { row -> addRow(projection!!.map { row[it] }) }
            }
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun media(vararg rows: Map<String, Any?>) {
        MediaStoreProvider.rows.apply { clear(); addAll(rows) }
        // Registers the provider under the authority "media", so MediaStore URIs resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /**
     * date_modified equals the id, so a higher id is a later file. Every row sits in a single
     * "Camera" bucket.
     */
    private fun row(kind: String, id: Long, name: String, mime: String, duration: Long = 0, data: String? = null) = mapOf(
        "kind" to kind, "_id" to id, "_display_name" to name, "_size" to 100L, "date_modified" to id, "mime_type" to mime,
        "bucket_id" to "1", "bucket_display_name" to "Camera", "duration" to duration, "_data" to data
    )

    /** Idles with the clock moved on, so frames (layout) and touch timeouts run. */
    private fun frame(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the chooser's [page] and waits until its list shows row [pos]. */
    private fun showTab(chooser: TransferChooseFileFragment, page: Int, pos: Int): TransferTabFilesFragment {
        // Switching the page does not lay it out; each poll moves the clock on until row pos has a
        // view holder.
        chooser.binding!!.viewPager.currentItem = page
        val tab = chooser.tabFragments!![page] as TransferTabFilesFragment
        waitFor("page $page row $pos") { frame(); tab.binding?.fileList?.findViewHolderForAdapterPosition(pos) != null }
        return tab
    }

    @Test
    fun mediaTabsListWhatMediaStoreHoldsAndAPickInEachIsCounted() {
        // A real 100-byte file backs the document row's _data path.
        val doc = File(context.cacheDir, "notes.pdf").apply { writeBytes(ByteArray(100)) }
        media(row("images", 1, "beach.jpg", "image/jpeg"), row("video", 2, "clip.mp4", "video/mp4", duration = 5000),
            row("audio", 3, "song.mp3", "audio/mpeg"), row("file", 4, "notes.pdf", "application/pdf", data = doc.path))
        val chooser = openChooser()
        // Pages 1 to 4 each hold one media kind. Row 1 is used because row 0 of a grid is its
        // title row.
        for (page in 1..4) {
            val tab = showTab(chooser, page, 1)
            tab.binding!!.fileList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
        }
        assertEquals("4 selected", chooser.binding!!.selectedBottomPanel.label.text.toString())
        // The selection map's slot for each picked file, as expected: images 3, video 2, audio 4,
        // documents 5.
        assertEquals(mapOf(3 to "beach.jpg", 2 to "clip.mp4", 4 to "song.mp3", 5 to "notes.pdf"),
            chooser.viewModel.selectedFiles.value!!.filterValues { it.isNotEmpty() }.mapValues { it.value.single().fileName })
    }

    /** A touch on [list] at the centre of row [pos], or at its bottom left for pos -1. */
    private fun touch(list: RecyclerView, action: Int, pos: Int) {
        // For pos -1 the touch lands at x 10 and one pixel above the list's bottom, which is the
        // bottom edge.
        val v = if (pos < 0) null else list.findViewHolderForAdapterPosition(pos)!!.itemView
        val x = v?.let { (it.left + it.right) / 2f } ?: 10f
        val y = v?.let { (it.top + it.bottom) / 2f } ?: (list.height - 1f)
        // Both the down time and the event time are 0. frame() then lets the list process the
        // touch before the test reads any state.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        frame()
    }

    /**
     * Reads slot 3, the images tab, sorted by the number in each name, so p10 comes after p9.
     */
    private fun picked(chooser: TransferChooseFileFragment) =
        chooser.viewModel.selectedFiles.value!![3]!!.map { it.fileName }.sortedBy { it.filter(Char::isDigit).toInt() }

    @Test
    fun aLongPressThenADragSelectsTheRowsPassedAndDraggingBackUndoesTheLast() {
        media(*(1L..4L).map { row("images", it, "p$it.jpg", "image/jpeg") }.toTypedArray())
        val chooser = openChooser()
        // Waits for row 4 so all four images are laid out before any touch.
        val list = showTab(chooser, 1, 4).binding!!.fileList
        touch(list, MotionEvent.ACTION_DOWN, 1)
        // Holding for 1000 ms lets the long-press timeout fire, which starts drag selection with
        // the first row.
        frame(1000) // held: the long press starts the drag selection
        assertTrue(chooser.viewModel.dragSelecting.value!!)
        assertEquals(listOf("p1.jpg"), picked(chooser))
        // Moving over rows 2 and 3 adds them.
        touch(list, MotionEvent.ACTION_MOVE, 2)
        touch(list, MotionEvent.ACTION_MOVE, 3)
        assertEquals(listOf("p1.jpg", "p2.jpg", "p3.jpg"), picked(chooser))
        // Moving back over row 2 drops row 3. Lifting the finger ends drag selection and keeps p1
        // and p2.
        touch(list, MotionEvent.ACTION_MOVE, 2)
        touch(list, MotionEvent.ACTION_UP, 2)
        assertEquals(listOf("p1.jpg", "p2.jpg"), picked(chooser))
        assertFalse(chooser.viewModel.dragSelecting.value!!)
        assertEquals("2 selected", chooser.binding!!.selectedBottomPanel.label.text.toString())
        // The title row's box selects the whole tab, then clears it
        val all = ItemGalleryGridBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).titleBinding.checkBox
        all.performClick(); idle()
        assertEquals((1..4).map { "p$it.jpg" }, picked(chooser))
        all.performClick(); idle()
        assertEquals(emptyList<String>(), picked(chooser))
    }

    @Test
    fun aDragHeldAtTheBottomEdgeScrollsTheListAndSelectsTheRowsThatComeUnderIt() {
        // Frames 16 ms apart as on a device: the edge scroll reposts itself every frame until the finger lifts.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Sixty images overflow the list, so rows lower down only come into view through
        // scrolling.
        media(*(1L..60L).map { row("images", it, "p$it.jpg", "image/jpeg") }.toTypedArray())
        val chooser = openChooser()
        val list = showTab(chooser, 1, 1).binding!!.fileList
        touch(list, MotionEvent.ACTION_DOWN, 1)
        frame(1000)
        // Moving to the bottom edge starts the edge scroll. The count taken right after is
        // compared with the final count.
        touch(list, MotionEvent.ACTION_MOVE, -1)
        val shown = picked(chooser).size
        repeat(10) { frame(100) } // each idle runs one frame of the edge scroll
        touch(list, MotionEvent.ACTION_UP, -1)
        val all = picked(chooser)
        assertTrue("$shown then $all", all.size > shown)
        // The final selection must run from p1 upward with no gaps, so the scroll selected each
        // row as it passed under the finger.
        assertEquals((1..all.size).map { "p$it.jpg" }, all)
        // After the finger lifts, further frames must leave the selection unchanged.
        repeat(3) { frame(100) } // lifted: the scroll and the selection stop
        assertEquals(all, picked(chooser))
    }
}
