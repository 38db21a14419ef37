package app.ads

import android.view.View
import app.ads.data.AdData

/**
 * Lifecycle callbacks only record destruction; release reports the ad as closed to the holder's
 * listener, then clears the click tracker.
 */
internal class AdController(private val holder: AdHolder<AdData>, private val controller: AdClickTracker) : AdInteractionListener {

    private var mDestroyed: Boolean = false

    override fun isDestroyed() = mDestroyed

    override fun onCreate() {}

    override fun onResume() {}

    override fun onDestroy() {
        mDestroyed = true
    }

    override fun release(view: View) {
        holder.interactionListener.onAdClosed(holder.ad)
        controller.clear()
    }
}
