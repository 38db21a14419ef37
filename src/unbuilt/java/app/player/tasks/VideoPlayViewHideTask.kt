package app.player.tasks

import com.obdator.libpreview.player.views.VideoPlayView
import java.util.TimerTask

/**
 * Timer callback runs off the main thread, so the hide is posted back to the view.
 */
class VideoPlayViewHideTask(
    private val playerView: VideoPlayView
) : TimerTask() {

    override fun run() {
        // Skipped when the controls are already hidden.
        if (playerView.isShowing) {
            playerView.post(androidx.core.widget.b_2(playerView, 2))
        }
    }
}
