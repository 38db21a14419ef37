/*
 * Wraps an ExoPlayer in a frame layout with its own controls and turns touch gestures into volume,
 * brightness, seek and previous/next actions. The constructor inflates the layout, registers a
 * volume-change receiver, starts a 32 ms repeating timer task and wires each control button to
 * handleClick and the background to onTouch. onDestroy cancels the timer, unregisters the receiver
 * and releases the player. setSource must run first, since it stores the Window used for
 * brightness and keep-screen-on and prepares the media. Touch state such as the start coordinates,
 * gestureMode, tap times and seek offset is shared between onTouch, the adjust methods and
 * seekWithOverlay, while a PlaybackListener receives control, lock, pause, end and navigation
 * events.
 */
package com.obdator.libpreview.player.views

import android.animation.ObjectAnimator
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isVisible
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.PlayerViewVideoPlayBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import kotlin.math.abs
import app.player.tasks.VideoPlayViewHideTask
import app.player.tasks.VideoPlayViewRunnable
import app.player.tasks.VolumeChangeReceiver
import app.util.CollectionUtils

class VideoPlayView(context: Context, attrs: AttributeSet?): FrameLayout(context,attrs),
    Player.EventListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Inflated without attaching to this view; the init block adds its root exactly once with
     * addView.
     */
    val binding by lazy {
        PlayerViewVideoPlayBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Formats a millisecond count as elapsed time: with the zone fixed at GMT+0, 3,725,000 ms
     * prints as 01:02:05 instead of being shifted by the device offset.
     */
    val timeFormat by lazy {
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT+0")
        }
    }

    val player by lazy {
        SimpleExoPlayer.Builder(context).build()
    }

    val timer by lazy {
        Timer()
    }

    val audioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * getStreamMinVolume exists only from API 28, so earlier releases are treated as having a
     * floor of 0.
     */
    val minVolume by lazy {
        if (Build.VERSION.SDK_INT >= 28) audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0
    }

    val maxVolume by lazy {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Read eagerly at construction, which forces audioManager to resolve; the mute button and the
     * volume gesture start from this stream volume.
     */
    var currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    val volumeReceiver by lazy {
        VolumeChangeReceiver(this)
    }

    /**
     * Stays null until setSource; brightness and keep-screen-on changes go through window?. and
     * are skipped while it is null.
     */
    var window: Window? = null
    var fullscreenEnabled = false
    /**
     * When true, onProgressChanged multiplies the bar value by 1000, so the bar is read as
     * seconds; otherwise the value is used as milliseconds, which is how updateProgress writes it.
     */
    var progressInMillis = false
    var hasStartedPlayback = false
    private var locked = false
    /**
     * Half of the measured width, set in onSizeChanged; it splits taps and vertical drags into
     * left and right halves and sets the horizontal swipe threshold.
     */
    var halfWidth = 0
    var touchStartX = 0f
    var touchStartY = 0f
    var lastTouchY = 0f
    var gestureMode = 0  /** * 手势模式标识： * 0 = 未识别 * 1 = 音量调节 * 2 = 亮度调节 * 3 = 横向拖动 */
    var startVolume = 0
    var lastTapTime = 0L
    /**
     * Window for recognizing a second tap, and also the delay before the single tap action and the
     * overlay hide run; init sets it to 200 ms and a double tap raises it to 1000 ms.
     */
    var doubleTapTimeout = 0L
    private var listener: PlaybackListener? = null
    /**
     * Accumulated seek shown in the fast forward/backward label, in seconds; negative while
     * seeking backward.
     */
    var seekOffsetSeconds = 0
    var overlayAnimator: ObjectAnimator? = null //seek背景渐入动画
    var seekOverlayVisible = false //背景当前是否处于淡入状态
    val hideSeekOverlayRunnable by lazy {//seek 之后延迟执行的 Runnable
        VideoPlayViewRunnable(this, 0)
    }

    init {
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        // Registered here and unregistered only in onDestroy, so onDestroy must be called once
        // this view is no longer used.
        context.registerReceiver(volumeReceiver, filter)
        val root = binding.root
        addView(root)
        player.addListener(this)
        player.setWakeMode(C.WAKE_MODE_NONE)
        // Passing true lets ExoPlayer handle audio focus for media playback.
        player.setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MOVIE).build(),
            true
        )
        binding.playerPlayer.player = player
        hideControls()
        // Runs VideoPlayViewHideTask every 32 ms from construction until onDestroy cancels the
        // timer.
        timer.scheduleAtFixedRate(VideoPlayViewHideTask(this), 0L, 32L)
        // The sound bar counts raw stream steps up to maxVolume, while the light bar is a
        // percentage of the 0..1 window brightness.
        binding.playerSeekSound.setMax(maxVolume)
        binding.playerSeekLight.setMax(100)
        root.setOnClickListener { handleClick(it) }
        binding.playerBg.setOnClickListener { handleClick(it) }
        binding.playerIvPlay.setOnClickListener { handleClick(it) }
        binding.playerIvPrevious.setOnClickListener { handleClick(it) }
        binding.playerIvNext.setOnClickListener { handleClick(it) }
        binding.playerIvMute.setOnClickListener { handleClick(it) }
        binding.playerIvRotate.setOnClickListener { handleClick(it) }
        binding.playerIvLock.setOnClickListener { handleClick(it) }
        binding.playerSeekPlay.setOnSeekBarChangeListener(this)
        // Gestures come only from playerBg; its click listener still fires while locked because
        // onTouch then returns false.
        binding.playerBg.setOnTouchListener(this)
        doubleTapTimeout = 200L
    }

    /** * Hide controls. */
    fun hideControls() {
        binding.playerIvLock.visibility = GONE
        binding.playerControl.visibility = GONE
    }

    /** * Called when button click. */
    fun handleClick(view: View) {
        // A tap on the background or root toggles overlays: while locked only the lock icon is
        // shown or hidden, otherwise the control panel and lock icon toggle together and the
        // listener is told.
        val isBg = view.id == R.id.player_bg || view == binding.root
        if (isBg) {
            if (locked) {
                if (binding.playerIvLock.visibility == VISIBLE) {
                    binding.playerIvLock.visibility = GONE
                } else {
                    binding.playerIvLock.visibility = VISIBLE
                }
            } else {
                if (binding.playerControl.visibility == VISIBLE) {
                    hideControls()
                    listener?.hideControls()
                } else {
                    binding.playerIvLock.visibility = VISIBLE
                    binding.playerControl.visibility = VISIBLE
                    listener?.showControls()
                }
            }
        } else {
            when (view.id) {
                R.id.player_iv_play -> {
                    if (player.isPlaying) {
                        CollectionUtils.sendEvent("video_pause", null)
                        pausePlayback()
                    } else {
                        CollectionUtils.sendEvent("video_play", null)
                        startPlayback(false)
                    }
                }
                R.id.player_iv_previous -> {
                    CollectionUtils.sendEvent("video_previous", mutableMapOf("type" to "button"))
                    listener?.playPrevious()
                }
                R.id.player_iv_next -> {
                    CollectionUtils.sendEvent("video_next", mutableMapOf("type" to "button"))
                    listener?.playNext()
                }
                R.id.player_iv_mute -> {
                    // Mute works on the player gain, not the stream. Muting sets the gain to 0.
                    // Unmuting restores 1 and, if the stream itself is at 0, first lifts the
                    // stream to half the range, e.g. max 15 and min 0 give 7.
                    if (player.volume > 0) {
                        player.volume = 0f
                        binding.playerIvMute.setImageResource(R.drawable.player_ic_play_volume_close)
                    } else {
                        if (currentVolume == 0) {
                            val setVolume = (maxVolume - minVolume) / 2
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                setVolume,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                            )
                        }
                        player.volume = 1f
                        binding.playerIvMute.setImageResource(R.drawable.player_ic_play_volume_open)
                    }
                }
                R.id.player_iv_rotate -> {
                    listener?.onRotateClick()
                }
                R.id.player_iv_lock -> {
                    // The lock state flips first, so the event and the visibility branch below
                    // read the new value.
                    setLocked(!locked)
                    CollectionUtils.sendEvent("video_lock", mutableMapOf("type" to if (locked) "lock" else "unlock"))
                    if (locked) {
                        hideControls()
                        listener?.hideControls()
                    } else {
                        binding.playerIvLock.visibility = VISIBLE
                        binding.playerControl.visibility = VISIBLE
                        listener?.showControls()
                    }
                }
            }
        }
    }

    /**
     * Loads a video; the previous and next buttons are enabled only when such an item exists.
     */
    fun setSource(window: Window, uri: Uri, hasPrevious: Boolean, hasNext: Boolean) {
        this.window = window
        binding.playerIvPrevious.isEnabled = hasPrevious
        binding.playerIvNext.isEnabled = hasNext
        // Cleared so hasStartedPlayback stays false until the new item reaches STATE_READY.
        hasStartedPlayback = false
        player.setMediaItem(MediaItem.fromUri(uri))
        // prepare only loads the item; playback begins when startPlayback calls play.
        player.prepare()
    }

    /** * Shows the playhead on the seek bar and in the time labels, in milliseconds. */
    fun updateProgress() {
        // ExoPlayer reports an unknown duration as a negative value, so it is clamped to 0; both
        // values go to the bar as Int milliseconds.
        val duration = player.duration.coerceAtLeast(0L)
        binding.playerSeekPlay.max = duration.toInt()
        binding.playerSeekPlay.progress = player.currentPosition.toInt()
        binding.playerTvCurrentTime.text = timeFormat.format(player.currentPosition)
        binding.playerTvTotalTime.text = timeFormat.format(duration)
    }

    /** * Stops the timer and the volume receiver and releases the player. */
    fun onDestroy() {
        timer.cancel()
        context.unregisterReceiver(volumeReceiver)
        player.release()
    }

    /** * Pause playback. */
    fun pausePlayback() {
        player.pause()
        binding.playerIvPlay.setImageResource(R.drawable.player_ic_play_play)
        // Lets the screen turn off again, undoing the flag that startPlayback adds.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        listener?.let {
            player.currentPosition
            it.onPaused()
        }
    }

    /** * Start playback. */
    fun startPlayback(hideControls: Boolean) {
        if (hideControls) {
            hideControls()
        }
        // Hides any volume or brightness panel left over from a gesture.
        binding.playerLlSeekSound.visibility = GONE
        binding.playerLlSeekLight.visibility = GONE
        player.play()
        binding.playerIvPlay.setImageResource(R.drawable.player_ic_play_pause)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** * Adjust brightness. */
    fun adjustBrightness(motionEvent: MotionEvent) {
        if (gestureMode == 0) {
            CollectionUtils.sendEvent("video_brightness_adjust", null)
        }
        // A drag over half the view height spans the full 0..1 range: with height 1000 the ratio
        // is 0.002, and moving up 50 px raises brightness by 0.1.
        val ratio = 1.0 / (height / 2.0)
        gestureMode = 2
        // Measured from the previous move event (lastTouchY), so each call applies only the
        // increment since the last one.
        val delta = motionEvent.rawY - lastTouchY
        window?.apply {
            val params = attributes
            // A negative screenBrightness means the window follows the system setting, so the
            // current system value (0..255, or 255 if it cannot be read) is scaled to 0..1 as the
            // starting point.
            val base = if (params.screenBrightness < 0) {
                Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255) / 255f
            } else {
                params.screenBrightness
            }
            var value = base - (delta * ratio).toFloat()
            if (value > 1) value = 1f
            if (value < 0) value = 0f
            params.screenBrightness = value
            // Reassigning attributes makes the window apply the new brightness.
            attributes = params
            binding.playerSeekLight.setProgressAndThumb((value * 100).toInt())
            binding.playerLlSeekLight.visibility = VISIBLE
        }
    }

    /** * Adjust Audio volume. */
    fun adjustVolume(motionEvent: MotionEvent) {
        if (gestureMode == 0) {
            // The base volume is captured only on the first move of a gesture, because every later
            // move is measured against it.
            startVolume = currentVolume
            CollectionUtils.sendEvent("video_volume_adjust", null)
        }
        // Maps half the view height to the full volume range: max 15, min 0 and height 1000 give
        // 0.03 steps per pixel.
        val ratio = (maxVolume - minVolume) / (height / 2.0)
        gestureMode = 1
        // Measured from the gesture start rather than the last event, so the integer truncation
        // below does not drop small moves; with the ratio above, a 200 px drag upward adds 6
        // steps.
        val delta = motionEvent.rawY - touchStartY
        val volume = startVolume - (ratio * delta).toInt()
        // Clamped into minVolume..maxVolume before updating the bar and the stream.
        val volumeMin = if (volume > minVolume) volume else minVolume
        val volumeSet = if (volumeMin > maxVolume) maxVolume else volumeMin
        binding.playerSeekSound.setProgressAndThumb(volumeSet)
        binding.playerLlSeekSound.visibility = VISIBLE
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeSet, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
    }

    /** * Get video height. */
    fun getCurrentVideoHeight(): Int {
        return player.videoSize.height
    }

    /** * Get video width. */
    fun getCurrentVideoWidth(): Int {
        return player.videoSize.width
    }

    /** * Listener method. */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                // Marks that the current source has loaded; setSource resets it for the next item.
                hasStartedPlayback = true
            }
            Player.STATE_ENDED -> {
                // On end the view pauses, rewinds to 0, unlocks and hides the controls before
                // telling the listener, so a replay starts from the beginning with an unlocked
                // screen.
                pausePlayback()
                player.seekTo(0)
                setLocked(false)
                hideControls()
                listener?.onPlaybackEnded()
            }
        }
    }

    /** * Listener method. */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
        // Pausing here also clears keep-screen-on and notifies the listener.
        pausePlayback()
    }

    /** * Seek handling. */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek, so updateProgress writing progress back does not trigger a seek.
        if (fromUser) {
            if (progressInMillis) {
                player.seekTo((progress * 1000).toLong())
            } else {
                player.seekTo(progress.toLong())
            }
        }
    }

    /** * Listener method. */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /** * Listener method. */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /** * Listener method. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        halfWidth = measuredWidth / 2
    }

    /** * Seek and show the fast forward/backward hint. */
    fun seekWithOverlay(targetPosition: Long, isForward: Boolean) {
        // Cancels the pending hide so rapid double taps keep the overlay and the accumulated
        // offset on screen.
        removeCallbacks(hideSeekOverlayRunnable)
        // Reversing direction restarts the count from 0, so the label shows only the seek in the
        // current direction.
        if (isForward && seekOffsetSeconds < 0 || !isForward && seekOffsetSeconds > 0) {
            seekOffsetSeconds = 0
        }
        with(player) {
            when (isForward) {
                true -> {
                    // At the end of the media the offset is not increased, since the target was
                    // clamped to duration.
                    if (targetPosition != duration) {
                        seekOffsetSeconds += SEEK_STEP_SECONDS
                    }
                    binding.apply {
                        tvFastForward.isVisible = true
                        lottieFastForward.isVisible = true
                        tvFastBackward.isVisible = false
                        lottieFastBackward.isVisible = false
                        tvFastForward.text = "${seekOffsetSeconds}s"
                    }
                }
                else -> {
                    // A backward seek that lands on position 0 sets the offset to
                    // SEEK_STEP_SECONDS, so the label shows 10s. Otherwise the offset drops by 10
                    // per tap, so three taps give -30 and the label shows 30s.
                    if (targetPosition != 0L) seekOffsetSeconds -= SEEK_STEP_SECONDS
                    else seekOffsetSeconds = SEEK_STEP_SECONDS
                    binding.apply {
                        tvFastForward.isVisible = false
                        lottieFastForward.isVisible = false
                        tvFastBackward.isVisible = true
                        lottieFastBackward.isVisible = true
                        tvFastBackward.text = "${abs(seekOffsetSeconds)}s"
                    }
                }
            }
            // 背景渐入
            if (!seekOverlayVisible) {
                seekOverlayVisible = true
                overlayAnimator?.cancel()
                overlayAnimator = ObjectAnimator.ofFloat(binding.playerBg, "alpha", 0f, 0.3f).apply {
                    duration = 280
                }
                overlayAnimator?.start()
            }
            // 跳转
            seekTo(targetPosition)
            // Because the hide is removed at the top of this method, it runs doubleTapTimeout ms
            // after the last seek.
            postDelayed(hideSeekOverlayRunnable, doubleTapTimeout)
        }
    }

    fun setLocked(locked: Boolean) {
        // Every lock change also swaps the lock icon and reaches the listener, including the
        // unlock at playback end.
        this.locked = locked
        if (this.locked) {
            binding.playerIvLock.setImageResource(R.drawable.player_ic_lock)
        } else {
            binding.playerIvLock.setImageResource(R.drawable.player_ic_unlock)
        }
        listener?.onLockChanged(this.locked)
    }

    /** * Touch events handler. */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Returning false while locked leaves the event to playerBg itself, so its click listener
        // can still toggle the lock icon.
        if (locked) {
            return false
        }
        motionEvent ?: return true
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each new touch resets the gesture so that the first moves decide again what it
                // will be.
                gestureMode = 0
                touchStartX = motionEvent.rawX
                touchStartY = motionEvent.rawY
                lastTouchY = motionEvent.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                when (gestureMode) {
                    1 -> adjustVolume(motionEvent)
                    2 -> adjustBrightness(motionEvent)
                    3 -> {
                        gestureMode = 3
                        val delta = motionEvent.rawX - touchStartX
                        binding.playerPlayer.translationX = delta
                    }
                    else -> {
                        // Until a mode is chosen, a vertical move beyond DEAD_ZONE_SIZE (20 px)
                        // wins over a horizontal one: the right half adjusts volume and the left
                        // half brightness. Only otherwise does a horizontal move beyond 20 px
                        // start a swipe. The chosen mode then sticks until the next down.
                        if (abs(motionEvent.rawY - touchStartY) > DEAD_ZONE_SIZE && motionEvent.rawX >= halfWidth) {
                            adjustVolume(motionEvent)
                        } else if (abs(motionEvent.rawY - touchStartY) > DEAD_ZONE_SIZE && motionEvent.rawX < halfWidth) {
                            adjustBrightness(motionEvent)
                        } else if (abs(motionEvent.rawX - touchStartX) > DEAD_ZONE_SIZE) {
                            gestureMode = 3
                            val delta = motionEvent.rawX - touchStartX
                            binding.playerPlayer.translationX = delta
                        }
                    }
                }
                // Updated after each move so adjustBrightness sees only the step since the
                // previous event.
                lastTouchY = motionEvent.rawY
            }
            else -> {
                // Any action other than down and move, such as up or cancel, ends the gesture
                // here.
                when (gestureMode) {
                    0 -> { // double tap
                        val now = System.currentTimeMillis()
                        // A tap without movement schedules the single tap action. A second tap
                        // within doubleTapTimeout cancels it and seeks 10 s in the tapped half,
                        // clamped to 0..duration.
                        if (now - lastTapTime > doubleTapTimeout) {
                            postDelayed(singleTapRunnable, doubleTapTimeout)
                        } else {
                            // Widens the window to 1000 ms so further quick taps keep seeking and
                            // the overlay stays up longer.
                            doubleTapTimeout = 1000
                            removeCallbacks(singleTapRunnable)
                            val duration = player.duration
                            val basePosition = player.currentPosition
                            if (motionEvent.rawX >= halfWidth) {
                                val target = basePosition + SEEK_JUMP_MS
                                if (target < duration) {
                                    seekWithOverlay(target, true)
                                } else {
                                    seekWithOverlay(duration, true)
                                }
                            } else {
                                val target = basePosition - SEEK_JUMP_MS
                                if (target > 0) {
                                    seekWithOverlay(target, false)
                                } else {
                                    seekWithOverlay(0, false)
                                }
                            }
                        }
                        // Recorded for every tap, so a third quick tap also counts as a repeat.
                        lastTapTime = now
                    }
                    3 -> {
                        val delta = motionEvent.rawX - touchStartX
                        // A swipe counts only past a quarter of the view width (halfWidth / 2,
                        // e.g. 270 px at width 1080) and only when that direction's button is
                        // enabled; a swipe right goes to the previous item and a swipe left to the
                        // next.
                        if (delta > halfWidth / 2 && binding.playerIvPrevious.isEnabled) {
                            listener?.playPrevious()
                            CollectionUtils.sendEvent("video_previous", mutableMapOf("type" to "gesture"))
                        } else if (delta < -halfWidth / 2 && binding.playerIvNext.isEnabled) {
                            listener?.playNext()
                            CollectionUtils.sendEvent("video_next", mutableMapOf("type" to "gesture"))
                        }
                        // The player slides back to its place whether or not the swipe switched
                        // items.
                        ObjectAnimator.ofFloat(binding.playerPlayer, "translationX", 0f).apply {
                            duration = 200
                            interpolator = AccelerateInterpolator()
                            start()
                        }
                    }
                }
                // The volume and brightness panels hide when the finger lifts.
                binding.playerLlSeekSound.visibility = GONE
                binding.playerLlSeekLight.visibility = GONE
            }
        }
        return true
    }
    //onTouch 函数是整个滑动控制的核心：
    //                - 单指滑动左侧 → 调亮度
    //    - 单指滑动右侧 → 调音量
    //    - 单指横向滑动 → 切换上一个/下一个
    //    - 双击屏幕左右 → 快进/后退 10 秒

    fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    /**
     * Posted by onTouch on a first tap and removed on a second one.
     */
    val singleTapRunnable by lazy {
        VideoPlayViewRunnable(this, 1)
    }
    /**
     * Implemented by the host; calls go through listener?., so while no listener is set the events
     * are dropped.
     */
    interface PlaybackListener {
        fun onPaused()
        fun onPlaybackEnded()
        fun onLockChanged(locked: Boolean)
        fun showControls()
        fun hideControls()
        fun onRotateClick()
        fun playNext()
        fun playPrevious()
    }

    companion object
    {
        const val DEFAULT_FLAG = 0
        // SEEK_JUMP_MS and SEEK_STEP_SECONDS describe the same 10 s jump, one used for seeking and
        // one for the label.
        private const val SEEK_STEP_SECONDS = 10
        private const val SEEK_JUMP_MS = 10000L
        private const val DEAD_ZONE_SIZE = 20f
    }
}
