package app.ads

import androidx.annotation.MainThread
import ad.Ad2
import app.ads.listener.AdEventListener

@MainThread
internal class AdHolder<out Ad : Ad2>(
    ad: Ad2,
    val interactionListener: AdEventListener<Ad2>
) {
    /**
     * Unchecked cast from Ad2 to Ad; a mismatch surfaces later where the value is used as Ad.
     */
    val ad: Ad = ad as Ad

    var controller: AdClickTracker? = null
}
