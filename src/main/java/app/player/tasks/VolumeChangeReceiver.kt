/*
 * Keeps the player's volume controls in step with system volume changes. On a volume-changed
 * broadcast for the music stream, it reads the current level from the view's AudioManager and
 * stores it on the view. It then moves the sound slider to that level and sets the player's gain
 * and the mute icon.
 */
package app.player.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.obdator.libpreview.R
import com.obdator.libpreview.player.views.VideoPlayView

class VolumeChangeReceiver(
    private val playerView: VideoPlayView
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.media.VOLUME_CHANGED_ACTION") {
            return
        }
        // Broadcasts for other streams are ignored, and so are broadcasts with no stream extra,
        // which read as -1.
        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
            playerView.currentVolume = playerView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            playerView.binding.playerSeekSound.setProgressAndThumb(playerView.currentVolume)
            // At the lowest volume the player is muted and the icon shows closed; at any other
            // level it plays at full gain.
            if (playerView.currentVolume == playerView.minVolume) {
                playerView.player.setVolume(0.0f)
                playerView.binding.playerIvMute.setImageResource(R.drawable.player_ic_play_volume_close)
            } else {
                playerView.player.setVolume(1.0f)
                playerView.binding.playerIvMute.setImageResource(R.drawable.player_ic_play_volume_open)
            }
        }
    }
}
