/*
 * Forwards a click to the adapter's listener as a delete request, and does nothing when no
 * listener is set.
 */
package app.ui.listeners

import com.obdator.libpreview.player.VideoImageSlideAdapter

internal class VideoImageSlideNextClickListener(
    private val adapter: VideoImageSlideAdapter,
    index: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val listener = adapter.listener
        if (listener != null) {
            listener.onDeleteClick()
        }
    }
}
