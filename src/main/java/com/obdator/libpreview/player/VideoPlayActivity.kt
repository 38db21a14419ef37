/*
 * Plays local video files handed over through the companion's static previewList, letting the user
 * page through entries and open one in a VideoPlayView. createIntent stores the list and the
 * colour extras. onCreate applies the colours and listeners, setupPager binds the list to the
 * ViewPager, and onPageSelected feeds the selected file to the player. playState drives what is
 * visible: states 0 and 1 show the pager, 2 and 3 show the player, and updateControls redraws for
 * the current value after each change. Rotation, lifecycle and back handling all go through that
 * state plus the resumed flag.
 */
package com.obdator.libpreview.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obdator.libbase.base.BaseActivity
import com.obdator.libbase.base.BaseDialogFragment
import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.PlayerActivityVideoPlayerBinding
import com.obdator.libpreview.dialog.EnsureDeleteDialog
import com.obdator.libpreview.dialog.RenameDialog
import com.obdator.libpreview.player.views.VideoPlayView
import app.ui.listeners.VideoPlayOrientationListener
import app.util.CollectionUtils
import app.util2.AppUtils
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import log.LogUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

/**
 * Acts as listener for the slide adapter, the pager and the player view, so each user action
 * arrives here as a callback and ends by changing playState, the pager position or the screen
 * orientation.
 */
class VideoPlayActivity : BaseActivity<PlayerActivityVideoPlayerBinding>(),
    VideoImageSlideAdapter.ItemActionListener, ViewPager.OnPageChangeListener,
    VideoPlayView.PlaybackListener {

    /**
     * Colours are read from the launch extras once, on first use; the defaults are a white title
     * bar, black title text and a white page. NONE means no locking, so they must only be touched
     * from one thread, here the UI callbacks.
     */
    val titleBackgroundColor by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra(KEY_TITLE_BACKGROUND_COLOR, Color.WHITE)
    }
    val titleTextColor by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra(
            EXTRA_TITLE_TEXT_COLOR_KEY, Color.BLACK
        )
    }

    val backgroundColor by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra(KEY_BACKGROUND_COLOR, Color.WHITE)
    }

    override fun createBinding(): PlayerActivityVideoPlayerBinding {
        return PlayerActivityVideoPlayerBinding.inflate(layoutInflater)
    }

    /**
     * Holds one of the four STATE_ constants and starts at STATE_NORMAL, so a back press before
     * any playback finishes the activity.
     */
    var playState = STATE_NORMAL
    /**
     * Index into previewList of the page last selected; rename and delete act on this entry and
     * bounds-check it first.
     */
    var currentIndex = 0
    lateinit var adapter: VideoImageSlideAdapter
    lateinit var from: String
    var disableEdit = false

    /**
     * Mirrors the player's lock switch through onLockChanged; while true, onBackPressed does
     * nothing in states 2 and 3, so the player stays on screen.
     */
    var isLocked = false
    /**
     * System UI flags captured in onCreate before any bars are hidden, and written back in
     * onDestroy.
     */
    var originalUiVisibility: Int = 0

    var orientationListener: VideoPlayOrientationListener? = null

    // 是否用户已手动切换方向
    var isPendingChange = false

    // 当前显示模式: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 或 LANDSCAPE/REVERSE_LANDSCAPE
    var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Cleared by onRotateClick when it switches to landscape; isPortraitLatched is its
     * counterpart, cleared on the switch back to portrait.
     */
    var isLandscapeLatched = true

    /**
     * Device angle in degrees that onRotateClick reads to pick the landscape direction; at its
     * default of 0 it lies in 0..180, so the first rotate goes to reverse landscape.
     */
    var sensorAngle = 0

    var isPortraitLatched = true

    /**
     * Order matters: the UI flags are saved before updateControls may hide bars, listeners are
     * attached before setupPager, and setupPager runs last because it may finish the activity or
     * load the first source into the player.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originalUiVisibility = window.decorView.systemUiVisibility
        // Analytics tag for the video_open event, falling back to video_play_other when the caller
        // did not set it.
        from = intent.getStringExtra("from") ?: "video_play_other"
        disableEdit = intent.getBooleanExtra(KEY_DISABLE_EDIT, false)
        CollectionUtils.sendEvent(
            "video_open", mutableMapOf(
                "from" to from
            )
        )
        // 初始化方向监听器
        orientationListener = VideoPlayOrientationListener(this).apply { enable() }
        binding.backBarLayout.setOnBackClickListener { onBackPressed() }
        binding.backBarLayout.setBackgroundColor(titleBackgroundColor)
        binding.backBarLayout.titleTv.setTextColor(titleTextColor)
        binding.backBarLayout.backView.imageTintList = ColorStateList.valueOf(titleTextColor)
        binding.contentLayout.setBackgroundColor(backgroundColor)
        binding.tvRename.setOnClickListener { onClick(it) }
        binding.tvDelete.setOnClickListener { onClick(it) }
        binding.playerPlayView.setListener(this)
        binding.slideViewPager.addOnPageChangeListener(this)

        updateControls()
        setupPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.systemUiVisibility = originalUiVisibility
        orientationListener?.disable()
        binding.playerPlayView.onDestroy()
        // previewList is static, so clearing it here drops the caller's list; any later instance
        // then finds it null and finishes in setupPager unless createIntent runs again.
        previewList = null
    }

    /**
     * With a null or empty list this calls onBackPressed, which in the initial STATE_NORMAL
     * finishes the activity.
     */
    fun setupPager() {
        val list = previewList
        if (list.isNullOrEmpty()) {
            onBackPressed()
            return
        }
        currentIndex = intent.getIntExtra(
            KEY_POSITION, 0
        )
        adapter = VideoImageSlideAdapter(this, list)
        adapter.listener = this
        binding.slideViewPager.adapter = adapter
        adapter.notifyDataSetChanged()
        binding.slideViewPager.setCurrentItem(
            currentIndex, false
        )
        // Selecting item 0 on a fresh pager is no change, so ViewPager raises no onPageSelected;
        // it is called by hand so the title and player source get set. Any other index, e.g. 2,
        // fires the callback itself.
        if (currentIndex == 0) {
            onPageSelected(currentIndex)
        }
    }

    /**
     * Each branch sets every colour and visibility it owns rather than only what changed, so any
     * state can follow any other. States 0 and 1 show slideViewPager, 2 and 3 show playerPlayView;
     * the odd states 1 and 3 drop the back bar and pass locked=true to setOrientationLock, which
     * hides the system bars.
     */
    fun updateControls() {
        LogUtils.log(TAG, "state = $playState")
        when (playState) {
            STATE_NORMAL -> {
                setOrientationLock(requestedOrientation, false)
                window.statusBarColor = titleBackgroundColor
                binding.contentLayout.setBackgroundColor(backgroundColor)
                binding.backBarLayout.setBackgroundColor(titleBackgroundColor)
                binding.backBarLayout.titleTv.setTextColor(titleTextColor)
                binding.backBarLayout.backView.imageTintList =
                    ColorStateList.valueOf(titleTextColor)
                binding.backBarLayout.visibility = View.VISIBLE
                binding.slideViewPager.visibility = View.VISIBLE
                binding.slideControl.visibility = if (disableEdit) View.GONE else View.VISIBLE
                binding.slideControl.visibility = View.GONE
                binding.playerPlayView.visibility = View.GONE
            }

            STATE_INITIAL -> {
                setOrientationLock(requestedOrientation, true)
                window.statusBarColor = ContextCompat.getColor(this, R.color.black)
                binding.contentLayout.setBackgroundColor(Color.BLACK)
                binding.backBarLayout.titleTv.setTextColor(titleTextColor)
                binding.backBarLayout.backView.imageTintList = ColorStateList.valueOf(titleTextColor)
                binding.backBarLayout.setBackgroundColor(titleBackgroundColor)
                binding.backBarLayout.visibility = View.GONE
                binding.slideViewPager.visibility = View.VISIBLE
                binding.slideControl.visibility = View.GONE
                binding.playerPlayView.visibility = View.GONE
            }

            STATE_SHOW_BACK_BAR -> {
                setOrientationLock(requestedOrientation, false)
                window.statusBarColor = ContextCompat.getColor(this, R.color.black)
                binding.contentLayout.setBackgroundColor(Color.BLACK)
                binding.backBarLayout.titleTv.setTextColor(Color.WHITE)
                binding.backBarLayout.backView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                // In the player states the title bar sits over video, so it uses white text on a
                // gradient instead of the caller's colours; branch 0 puts those colours back.
                binding.backBarLayout.setBackgroundResource(R.drawable.player_bg_tom_gradient)
                binding.backBarLayout.visibility = View.VISIBLE
                binding.slideViewPager.visibility = View.GONE
                binding.slideControl.visibility = View.GONE
                binding.playerPlayView.visibility = View.VISIBLE
            }

            STATE_HIDE_BACK_BAR -> {
                setOrientationLock(requestedOrientation, true)
                window.statusBarColor = ContextCompat.getColor(this, R.color.black)
                binding.contentLayout.setBackgroundColor(Color.BLACK)
                binding.backBarLayout.titleTv.setTextColor(Color.WHITE)
                binding.backBarLayout.backView.imageTintList =
                    ColorStateList.valueOf(Color.WHITE)
                binding.backBarLayout.setBackgroundResource(R.drawable.player_bg_tom_gradient)
                binding.backBarLayout.visibility = View.GONE
                binding.slideViewPager.visibility = View.GONE
                binding.slideControl.visibility = View.GONE
                binding.playerPlayView.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Positions past the list end are ignored. The last two setSource arguments say whether a
     * previous and a next item exist: with 3 items, position 0 gives false,true and position 2
     * gives true,false.
     */
    override fun onPageSelected(position: Int) {
        val list = previewList
        if (list == null || list.size <= position) {
            return
        }
        val item = list[position]
        binding.backBarLayout.setTitle(
            list[position].title
        )
        currentIndex = position
        binding.playerPlayView.setSource(
            window, Uri.fromFile(File(item.path)), position > 0, position < list.size - 1
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * First leaves the player state through onBackPressed, pausing playback unless locked, then
     * steps the pager one page back with animation; the resulting onPageSelected loads the new
     * source. Called in state 0 or 1, onBackPressed would finish the activity instead.
     */
    override fun playPrevious() {
        onBackPressed()
        binding.slideViewPager.setCurrentItem(
            binding.slideViewPager.currentItem - 1, true
        )
    }

    /**
     * Same sequence as playPrevious, one page forward; on the last page setCurrentItem clamps and
     * no new page is selected.
     */
    override fun playNext() {
        onBackPressed()
        binding.slideViewPager.setCurrentItem(
            binding.slideViewPager.currentItem + 1, true
        )
    }

    /**
     * Toggles between portrait and a landscape chosen from sensorAngle: 90 lies in 0..180 and
     * gives reverse landscape, 270 gives landscape. Any non-portrait currentOrientation goes back
     * to portrait.
     */
    override fun onRotateClick() {
        isPendingChange = true
        // 切换横/竖屏
        when (currentOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                val angle = sensorAngle.takeIf { it in 0..180 }
                if (angle != null) {
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                isLandscapeLatched = false
            }

            else -> {
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                isPortraitLatched = false
            }
        }
    }

    /**
     * After applying the orientation, repositions the player's seek bar and buttons: portrait uses
     * 10dp seek bar sides, a 50dp bottom margin and 21dp beside next/previous, while landscape
     * widens these to 34dp and 72dp and lowers the bottom margin to 30dp. The casts require each
     * view's parent to be a ConstraintLayout, or they throw ClassCastException.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun setScreenOrientation(orientation: Int) {
        // This does nothing while stopped, but onRotateClick still updates currentOrientation after
        // calling it.
        if (!resumed.get()) return
        requestedOrientation = orientation
        // 其余布局更新
        binding.playerPlayView.binding.apply {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // Layout params are assigned back rather than only mutated, so the view requests a
                // new layout.
                playerSeekPlay.layoutParams =
                    (playerSeekPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 50f.dpToPxFloat.toInt()
                        leftMargin = 10f.dpToPxFloat.toInt()
                        rightMargin = 10f.dpToPxFloat.toInt()
                    }
                playerIvNext.layoutParams =
                    (playerIvNext.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 21f.dpToPxFloat.toInt()
                    }
                playerIvPrevious.layoutParams =
                    (playerIvPrevious.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = 21f.dpToPxFloat.toInt()
                    }
                playerIvMute.layoutParams =
                    (playerIvMute.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 24f.dpToPxFloat.toInt()
                    }
                playerIvRotate.layoutParams =
                    (playerIvRotate.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = 24f.dpToPxFloat.toInt()
                    }
            } else {
                playerSeekPlay.layoutParams =
                    (playerSeekPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 30f.dpToPxFloat.toInt()
                        leftMargin = 34f.dpToPxFloat.toInt()
                        rightMargin = 34f.dpToPxFloat.toInt()
                    }
                playerIvNext.layoutParams =
                    (playerIvNext.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 72f.dpToPxFloat.toInt()
                    }
                playerIvPrevious.layoutParams =
                    (playerIvPrevious.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = 72f.dpToPxFloat.toInt()
                    }
                playerIvMute.layoutParams =
                    (playerIvMute.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 48f.dpToPxFloat.toInt()
                    }
                playerIvRotate.layoutParams =
                    (playerIvRotate.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = 48f.dpToPxFloat.toInt()
                    }
            }
        }
        // The spacer views for status and navigation bar space show only in portrait, matching the
        // system bars shown or hidden at the end.
        binding.statusBarView.visibility =
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
        binding.navigationView.visibility =
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
        // Logged on each applied rotation, but not when the call returned early while stopped.
        CollectionUtils.sendEvent("video_rotate", null)
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            AsyncFileHelpers.showSystemBars(this)
        } else {
            AsyncFileHelpers.hideSystemBars(this)
        }
    }

    /**
     * Moves to STATE_HIDE_BACK_BAR: player visible, back bar gone and system bars hidden in any
     * orientation.
     */
    override fun showControls() {
        playState = STATE_HIDE_BACK_BAR
        updateControls()
    }

    /**
     * Moves to STATE_SHOW_BACK_BAR: player visible under the gradient back bar; system bars show
     * only if requestedOrientation is portrait.
     */
    override fun hideControls() {
        playState = STATE_SHOW_BACK_BAR
        updateControls()
    }

    /**
     * Toggles between the pager states 0 and 1, dropping or restoring the back bar; in states 2
     * and 3 playState stays as it is and the screen is only redrawn.
     */
    override fun onPlayClick() {
        when (playState) {
            STATE_NORMAL -> playState = STATE_INITIAL
            STATE_INITIAL -> playState = STATE_NORMAL
        }
        updateControls()
    }

    /**
     * Opens the player on the source already loaded by onPageSelected: switches to state 3, logs
     * video_play and starts with startPlayback(true).
     */
    override fun onDeleteClick() {
        playState = STATE_HIDE_BACK_BAR
        updateControls()
        CollectionUtils.sendEvent("video_play", null)
        binding.playerPlayView.startPlayback(true)
    }

    /**
     * When playback ends, returns to the pager state as a back press would, unless the player is
     * locked.
     */
    override fun onPlaybackEnded() {
        onBackPressed()
    }

    override fun onLockChanged(locked: Boolean) {
        isLocked = locked
    }

    override fun onPaused() {}

    /**
     * Two-level back: from a player state it returns to its pager counterpart by subtracting 2 (3
     * becomes 1, 2 becomes 0) and pauses; from a pager state it finishes with RESULT_OK.
     * super.onBackPressed is never called, so default handling does not run.
     */
    override fun onBackPressed() {
        when (playState) {
            STATE_HIDE_BACK_BAR, STATE_SHOW_BACK_BAR -> {
                if (isLocked) return
                playState -= 2
                updateControls()
                binding.playerPlayView.pausePlayback()
            }

            STATE_NORMAL, STATE_INITIAL -> {
                setResult(RESULT_OK)
                finish()
            }

            else -> {}
        }
    }

    /**
     * Handles the rename and delete buttons by id. Both resolve the current entry only when
     * currentIndex lies inside previewList, so a null list or an index out of range shows no
     * dialog.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.player_slide_tv_rename) {
            val entity =
                if (currentIndex >= 0 && currentIndex < (previewList?.size ?: 0)) previewList?.get(
                    currentIndex
                ) else null
            if (entity != null) {
                // The rename runs on Dispatchers.IO through AsyncFileHelpers.launch, using the new
                // name the dialog returns.
                RenameDialog.show(
                    this, supportFragmentManager, entity.title
                ) { newName: String ->
                    AsyncFileHelpers.launch(
                        this,
                        Dispatchers.IO,
                        RenameVideoCoroutine(entity, newName, this)::invoke
                    )
                }
            }
        } else if (v.id == R.id.player_slide_tv_delete) {
            val entity =
                if (currentIndex >= 0 && currentIndex < (previewList?.size ?: 0)) previewList?.get(
                    currentIndex
                ) else null
            if (entity != null) {
                // A dialog already attached under the same tag is reused rather than adding a
                // second one; onConfirm is assigned only when a new dialog is created here.
                val dialog: BaseDialogFragment? =
                    supportFragmentManager.findFragmentByTag("EnsureDeleteDialog") as EnsureDeleteDialog?
                (dialog ?: EnsureDeleteDialog().also {
                    it.onConfirm = {
                        AsyncFileHelpers.launch(
                            this,
                            Dispatchers.IO,
                            DeleteVideoCoroutine(entity, this)::invoke
                        )
                    }
                }).showSafely(this, supportFragmentManager, "EnsureDeleteDialog")
            }
        }
    }

    /**
     * resumed gates setScreenOrientation. After a stop, fullscreenEnabled holds whether the player
     * was playing, so playback resumes only in that case.
     */
    override fun onStart() {
        super.onStart()
        resumed.set(true)
        if (binding.playerPlayView.fullscreenEnabled) {
            binding.playerPlayView.startPlayback(false)
        }
    }

    override fun onStop() {
        super.onStop()
        resumed.set(false)
        // The playing flag is saved before pausing, because pausing first would always record
        // false.
        binding.playerPlayView.fullscreenEnabled = binding.playerPlayView.player.isPlaying
        binding.playerPlayView.pausePlayback()
    }

    /**
     * Starts true; onStop clears it and onStart sets it again.
     */
    val resumed = AtomicBoolean(true)


    // 竖屏且非全屏时显示系统栏，否则隐藏
    fun setOrientationLock(orientation: Int, locked: Boolean) {
        // Only portrait with locked false shows the system bars. Portrait with locked true, and
        // every other value, including an unspecified requestedOrientation, hides them; e.g.
        // SCREEN_ORIENTATION_LANDSCAPE with locked false still hides them.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && locked) {
            AsyncFileHelpers.hideSystemBars(this)
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !locked) {
            AsyncFileHelpers.showSystemBars(this)
        } else {
            AsyncFileHelpers.hideSystemBars(this)
        }
    }

    companion object {
        private const val TAG = "VideoPlayActivity"

        private const val KEY_POSITION = "position"
        private const val KEY_FROM = "from"
        private const val KEY_BACKGROUND_COLOR = "backgroundColor"
        private const val KEY_TITLE_BACKGROUND_COLOR = "titleBackgroundColor"
        private const val EXTRA_TITLE_TEXT_COLOR_KEY = "titleTextColor"
        private const val KEY_DISABLE_EDIT = "disable_edit"

        /**
         * Pager states 0 and 1 sit exactly 2 below their player counterparts 2 and 3, which
         * onBackPressed relies on.
         */
        private const val STATE_NORMAL = 0
        private const val STATE_INITIAL = 1
        private const val STATE_SHOW_BACK_BAR = 2
        private const val STATE_HIDE_BACK_BAR = 3

        /**
         * Static hand-off of the list between createIntent and the activity, since it is not put
         * into the Intent; every instance shares it, and onDestroy clears it.
         */
        var previewList: MutableList<PreviewEntity>? = null

        /**
         * posterIcon is the "from" tag of the video_open event; posterBg colours the page,
         * bottomBarBg the title bar, playButtonTint the title and back icon.
         */
        fun createIntent(
            context: AppCompatActivity,
            videoList: MutableList<PreviewEntity>,
            position: Int,
            posterIcon: String,
            posterBg: Int,
            bottomBarBg: Int,
            playButtonTint: Int,
        ): Intent {
            // The caller's list object itself is stored, so changes made through previewList act
            // on that same list.
            previewList = videoList
            return Intent(context, VideoPlayActivity::class.java).apply {
                putExtra(KEY_POSITION, position)
                putExtra(KEY_FROM, posterIcon)
                putExtra(KEY_BACKGROUND_COLOR, posterBg)
                putExtra(KEY_TITLE_BACKGROUND_COLOR, bottomBarBg)
                putExtra(EXTRA_TITLE_TEXT_COLOR_KEY, playButtonTint)
                // disable_edit is always true when the activity is launched through this factory.
                putExtra(KEY_DISABLE_EDIT, true)
            }
        }
    }
}

/**
 * Converts a dp value to pixels through AppUtils; callers truncate with toInt, so 10.7px becomes
 * 10.
 */
private val Float.dpToPxFloat: Float
    get() = AppUtils.dpToPxFloat(this)
