package app.player.tasks

import com.obdator.libpreview.player.views.VideoPlayView
import androidx.core.view.isVisible
import java.util.TimerTask

/**
 * Timer callback runs off the main thread, so the progress update is posted back to the view.
 */
class VideoPlayViewHideTask(
    private val playerView: VideoPlayView
) : TimerTask() {

    override fun run() {
        // Skipped when the controls are hidden.
        if (playerView.binding.playerControl.isVisible) {
            playerView.post { playerView.updateProgress() }
        }
    }
}
