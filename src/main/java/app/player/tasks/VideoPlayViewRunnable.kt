/*
 * Runs a delayed step of the player's tap handling. Kind 0 resets the double-tap seek state, hides
 * the seek indicators and fades out the mask. Any other kind finishes a single tap by clearing the
 * last tap time and passing the root view to handleClick.
 */
package app.player.tasks

import android.animation.ObjectAnimator
import android.view.View
import com.obdator.libpreview.player.views.VideoPlayView

/**
 * Kind 0 ends a double-tap seek gesture; any other kind is a single tap, which toggles the controls.
 */
class VideoPlayViewRunnable(
    private val playerView: VideoPlayView,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            // Puts the gesture fields back to their idle values: a 200 ms tap window, no prior tap
            // and zero accumulated seek seconds.
            playerView.doubleTapTimeout = 200L
            playerView.lastTapTime = 0L
            playerView.seekOffsetSeconds = 0
            val binding = playerView.binding
            binding.lottieFastForward.visibility = View.GONE
            binding.lottieFastBackward.visibility = View.GONE
            binding.tvFastForward.visibility = View.GONE
            binding.tvFastBackward.visibility = View.GONE
            playerView.seekOverlayVisible = false
            // Cancelling any running overlay animation first keeps two animators from driving the
            // mask's alpha at once.
            playerView.overlayAnimator?.cancel()
            // Fade the gesture mask out
            val animator = ObjectAnimator.ofFloat(binding.playerBg, "alpha", 0.3f, 0.0f)
            playerView.overlayAnimator = animator
            animator?.duration = 280L
            playerView.overlayAnimator?.start()
            return
        }
        playerView.lastTapTime = 0L
        val container = playerView.binding.rootView
        playerView.handleClick(container)
    }
}
