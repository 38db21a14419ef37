/*
 * Robolectric tests of the preview screens: the photo popup opened over MainActivity and the video
 * player activity. Each is checked for navigation, delete with confirm and rename. Files are
 * written to filesDir before either screen opens. Dialogs are found by fragment tag and their
 * buttons clicked, and waitFor polls until the file work shows up in the lists.
 */
package com.obdator.libpreview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.prefs.TransferSettings
import com.obdator.libpreview.image.PhotoPreviewPopup
import com.obdator.libpreview.image.views.photo.HackyViewPager
import com.obdator.libpreview.player.VideoPlayActivity
import com.obdator.share.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs every task that is already due on the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, check: () -> Boolean) = com.obdator.share.waitFor(what, 3000, 10, check)

    private fun main(): MainActivity {
        // The settings are written before the activity is built, so its first setup reads them.
        TransferSettings().apply { needGuide = false; userName = "Pixel" }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Clicks a button of the dialog shown under [tag]; for rename, types [name] first. */
    private fun FragmentActivity.dialog(tag: String, button: Int, name: String? = null) {
        // If no fragment is found under the tag, the cast throws, so a dialog that never opened
        // fails the test at this point.
        val view = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
        // The name replaces the rename field's text, so passing "" clears it.
        name?.let { view.findViewById<EditText>(R.id.etRename)!!.setText(it) }
        view.findViewById<View>(button)!!.performClick()
        idle()
    }

    /**
     * False when the fragment is missing, has no dialog, or its dialog is not showing.
     */
    private fun isShown(activity: FragmentActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true

    @Test
    fun photoPopupOpensOnTheTappedIndexSwipesDeletesAndRenames() {
        val activity = main()
        // Three 4x4 PNG files, IMG_0 to IMG_2, are written so the popup has real files to delete
        // and rename.
        val photos = ArrayList((0..2).map { i ->
            val file = File(context.filesDir, "IMG_$i.png")
            file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            PreviewEntity("IMG_$i.png", file.path, "image/png")
        })
        // Opened on index 1, which the pager must show first.
        PhotoPreviewPopup.show(activity, 1, photos)
        idle()
        val decor = activity.window.decorView
        // Walks up the parent chain from the pager to find the PhotoPreviewPopup that holds it.
        val popup = decor.findViewById<View>(R.id.photoViewPager).let { generateSequence(it) { v -> v.parent as? View }.filterIsInstance<PhotoPreviewPopup>().first() }
        val pager = decor.findViewById<HackyViewPager>(R.id.photoViewPager)!!
        assertEquals(1, pager.currentItem)

        // Moving the pager to page 2 updates the popup's photoIndex to match.
        pager.currentItem = 2
        idle()
        assertEquals(2, popup.photoIndex)

        // Mode 1004 hides the edit controls, so they are clicked while hidden.
        assertEquals(View.GONE, decor.findViewById<View>(R.id.deleteView)!!.visibility)
        decor.findViewById<View>(R.id.deleteView)!!.performClick()
        idle()
        // Cancelling the delete dialog leaves all three photos in the list.
        activity.dialog("EnsureDeleteDialog", R.id.tvCancel)
        assertEquals(3, popup.photoList.size)
        decor.findViewById<View>(R.id.deleteView)!!.performClick()
        idle()
        // Deleting at index 2 removes IMG_2 and leaves IMG_0 and IMG_1.
        activity.dialog("EnsureDeleteDialog", R.id.tvDelete)
        waitFor("photo removed") { popup.photoList.map { it.title } == listOf("IMG_0.png", "IMG_1.png") }

        // Setting photoIndex to 0 makes IMG_0 the photo that gets renamed.
        popup.photoIndex = 0
        decor.findViewById<View>(R.id.cameraPhotoRename)!!.performClick()
        idle()
        activity.dialog("RenameDialog", R.id.tvOk, "")
        assertTrue("empty name refused, dialog stays", isShown(activity, "RenameDialog"))
        assertEquals("IMG_0.png", photos[0].title)
        activity.dialog("RenameDialog", R.id.tvOk, "beach")
        // The typed name "beach" keeps the .png extension, giving "beach.png".
        waitFor("photo renamed") { photos[0].title == "beach.png" }

        // The last delete closes the popup.
        for (left in 1 downTo 0) {
            // Each pass deletes the current photo and waits for the count to fall, first to 1 and
            // then to 0.
            decor.findViewById<View>(R.id.deleteView)!!.performClick()
            idle()
            activity.dialog("EnsureDeleteDialog", R.id.tvDelete)
            waitFor("$left left") { popup.photoList.size == left }
        }
        // Once no photos remain, the popup is removed from its parent.
        waitFor("popup closed") { popup.parent == null }
    }

    /** Opens the player from the main screen on [index] of received videos named [names]. */
    private fun player(index: Int, vararg names: String): Pair<VideoPlayActivity, MutableList<PreviewEntity>> {
        val activity = main()
        // Each file is registered with ShadowMediaPlayer as 5000 ms long under both its path and
        // its file URI, so playback works with either form.
        val info = ShadowMediaPlayer.MediaInfo(5000, 0)
        val videos = names.map { name ->
            val file = File(context.filesDir, name).apply { writeBytes(ByteArray(16)) }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), info)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), info)
            PreviewEntity(name, file.path, "video/mp4")
        }.toMutableList()
        val intent = VideoPlayActivity.createIntent(activity, videos, index, "history", 0, 0, 0)
        // Returns the player together with the same list, so tests can watch renames and deletes
        // change it.
        return Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get().also { idle() } to videos
    }

    @Test
    fun videoPlayerPlaysPausesAndRenames() {
        val (player, videos) = player(0, "clip.mp4")
        val view = player.binding.playerPlayView

        // The item's play button starts playback, and the bar's play button then pauses it.
        player.findViewById<View>(R.id.player_item_iv_play)!!.performClick()
        idle()
        assertTrue(view.player.isPlaying)
        player.findViewById<View>(R.id.player_iv_play)!!.performClick()
        idle()
        assertFalse(view.player.isPlaying)

        // disable_edit hides rename; it is clicked while hidden.
        player.findViewById<View>(R.id.player_slide_tv_rename)!!.performClick()
        idle()
        player.dialog("RenameDialog", R.id.tvOk, "trip")
        // The rename keeps the .mp4 extension, and the title bar shows the new name.
        waitFor("video renamed") { videos[0].title == "trip.mp4" }
        assertEquals("trip.mp4", player.binding.backBarLayout.titleTv.text.toString())
    }

    @Test
    fun videoPlayerDeletesWithConfirmAndLeavesWhenNoneRemain() {
        val (player, videos) = player(1, "a.mp4", "b.mp4")
        // Opened on index 1, the title bar shows the second file, b.mp4.
        assertEquals("b.mp4", player.binding.backBarLayout.titleTv.text.toString())

        player.findViewById<View>(R.id.player_slide_tv_delete)!!.performClick()
        idle()
        player.dialog("EnsureDeleteDialog", R.id.tvDelete)
        // Deleting b.mp4 leaves only a.mp4 in the list.
        waitFor("video removed") { videos.map { it.title } == listOf("a.mp4") }
        // The previous page is shown.
        assertEquals(0, player.currentIndex)
        assertEquals("a.mp4", player.binding.backBarLayout.titleTv.text.toString())

        player.findViewById<View>(R.id.player_slide_tv_delete)!!.performClick()
        idle()
        player.dialog("EnsureDeleteDialog", R.id.tvDelete)
        // Deleting the last remaining video finishes the player with RESULT_OK.
        waitFor("player closed") { player.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(player).resultCode)
    }
}
