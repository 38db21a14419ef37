package app.ads

import androidx.annotation.MainThread
import app.ads.data.AdData
import app.ads.listener.AdEventListener
import app.ads.view.AdView

@MainThread
internal class AdHolder<out Ad : AdData>(
    ad: AdView,
    val interactionListener: AdEventListener<AdData>
) {
    /**
     * Unchecked cast from AdView to Ad; a mismatch surfaces later where the value is used as Ad.
     */
    val ad: Ad = ad as Ad

    var controller: AdClickTracker? = null
}
