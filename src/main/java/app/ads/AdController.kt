package app.ads

import android.view.View
import ad.Ad2

/**
 * Tracking callbacks only record the trigger; the impression reports the ad as shown to the
 * holder's listener, then clears the click tracker.
 */
internal class AdController(private val holder: AdHolder<Ad2>, private val controller: AdClickTracker) : AdInteractionListener {

    private var mDestroyed: Boolean = false

    override fun isTriggered() = mDestroyed

    override fun onStart() {}

    override fun onStop() {}

    override fun onTrigger() {
        mDestroyed = true
    }

    override fun onImpression(view: View) {
        holder.interactionListener.onAdShown(holder.ad)
        controller.clear()
    }
}
