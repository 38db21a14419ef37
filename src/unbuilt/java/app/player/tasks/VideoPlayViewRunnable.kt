package app.player.tasks

import android.animation.ObjectAnimator
import android.view.View
import com.obdator.libpreview.player.views.VideoPlayView

/**
 * Kind 0 ends a double-tap seek gesture; any other kind hides the controls.
 */
class VideoPlayViewRunnable(
    private val playerView: VideoPlayView,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            // Resets tap tracking so the next tap starts a fresh sequence.
            playerView.tapInterval = 200L
            playerView.pendingTime = 0L
            playerView.tapCount = 0
            val binding = playerView.binding
            binding.playerForwardLayout.visibility = View.GONE
            binding.playerBackwardLayout.visibility = View.GONE
            binding.playerForwardText.visibility = View.GONE
            binding.playerBackwardText.visibility = View.GONE
            playerView.isGestureActive = false
            // The running fade is cancelled before a new one is stored, so two animators never
            // drive the mask alpha at once.
            playerView.fadeAnimator?.cancel()
            // Fade the gesture mask out
            val animator = ObjectAnimator.ofFloat(binding.playerGestureMask, "alpha", 0.3f, 0.0f)
            playerView.fadeAnimator = animator
            animator?.duration = 280L
            playerView.fadeAnimator?.start()
            return
        }
        playerView.pendingTime = 0L
        val container = playerView.binding.rootView
        playerView.hideLayout(container)
    }
}
