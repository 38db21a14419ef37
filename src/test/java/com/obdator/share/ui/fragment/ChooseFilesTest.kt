package com.obdator.share.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.prefs.TransferSettings
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemApkBinding
import com.obdator.share.databinding.ItemFilesSelectedBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obdator.share.ui.MainActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChooseFilesTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var apk: File

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Before
    fun start() {
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        shadowOf(context).grantPermissions(
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
        // One launchable app, its APK a file the test writes
        apk = File(context.cacheDir, "notes.apk").apply { writeBytes(ByteArray(1234)) }
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = "Notes"
                activityInfo = ActivityInfo().apply {
                    packageName = "com.example.notes"; name = "com.example.notes.Main"
                    applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; sourceDir = apk.path }
                }
            })
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun openChooser(from: String? = null): TransferChooseFileFragment {
        val chooser = TransferChooseFileFragment().apply { if (from != null) arguments = bundleOf("from" to from) }
        main.onTransferStarted(chooser)
        idle()
        return chooser
    }

    /** Taps the app's row in the apps tab, as the user does. */
    private fun tapApp(chooser: TransferChooseFileFragment) {
        fun tab() = (chooser.tabFragments!![0] as TransferTabApkFragment).childFragmentManager.fragments
            .filterIsInstance<TransferTabFilesFragment>().firstOrNull { it.fileType == 8 }
        waitFor("apps listed") { tab()?.adapter?.items2?.any { (it.value as? ChooseFile)?.fileName == "Notes.apk" } == true }
        val tab = tab()!!
        val pos = tab.adapter!!.items2.indexOfFirst { (it.value as? ChooseFile)?.fileName == "Notes.apk" }
        @Suppress("UNCHECKED_CAST")
        val adapter = tab.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(tab.binding!!.fileList, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        ItemApkBinding.bind(holder.itemView).dividerView.performClick()
        idle()
    }

    @Test
    fun anAppPickedInItsTabIsCountedAndSendGoesOnToTheScanScreen() {
        val chooser = openChooser()
        val bottom = chooser.binding!!.selectedBottomPanel
        assertFalse(bottom.actionButton.isEnabled)
        tapApp(chooser)
        assertEquals(apk.path, chooser.viewModel.selectedFiles.value!![8]!!.single().filePath)
        assertEquals("1 selected", bottom.label.text.toString())
        bottom.actionButton.performClick()
        idle()
        val scan = main.getCurrentFragment()
        assertTrue(scan is TransferScanFragment)
        assertEquals("TransferChooseFileFragment", scan!!.arguments!!.getString("from"))
    }

    @Test
    fun addingFilesDuringASessionGoesBackToIt() {
        main.onTransferStarted(TransferConnectedFragment())
        idle()
        val chooser = openChooser("fromConnected")
        tapApp(chooser)
        chooser.binding!!.selectedBottomPanel.actionButton.performClick()
        idle()
        assertTrue(main.getCurrentFragment() is TransferConnectedFragment)
    }

    @Test
    fun selectionKeepsOnePathPerTabAndDeselectRemovesOnlyThatTabsEntry() {
        val chooser = openChooser()
        val vm = chooser.viewModel
        val label = chooser.binding!!.selectedBottomPanel.label
        fun file(tab: Int) = ChooseFile("a.txt", 10, "text/plain", 10, "", "/sdcard/a.txt").apply { belongTab = tab }
        vm.updateSelection(5, true, file(5))
        vm.updateSelection(0, true, file(0))
        vm.updateSelection(5, true, file(5))
        idle()
        assertEquals("2 selected", label.text.toString())
        vm.updateSelection(5, false, file(5))
        idle()
        assertEquals("1 selected", label.text.toString())
        assertEquals(0, vm.selectedFiles.value!![0]!!.single().belongTab)
    }

    @Test
    fun backgroundPreloadFillsTheAppCaches() {
        val vm = openChooser().viewModel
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
        ItemFilesSelectedBinding.bind(holder.itemView).imageView.performClick()
        idle()
        assertTrue(chooser.viewModel.selectedFiles.value!!.values.all { it.isEmpty() })
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, chooser.sheetBehavior!!.state)
        assertFalse(b.selectedBottomPanel.actionButton.isEnabled)

        b.iconImage.performClick()
        idle()
        b.searchPanel.searchInput.setText("note")
        waitFor("search results") { chooser.searchAdapter!!.items.any { it.fileName == "Notes.apk" } }
        b.searchPanel.searchInput.setText(" ")
        idle()
        assertTrue(chooser.searchAdapter!!.items.isEmpty())
    }
}
