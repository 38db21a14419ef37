/*
 * Events that AdUnit forwards to the code driving one load-and-show cycle.
 */
package ads.helper

interface AdEventListener {
    fun onAdLoaded()
    fun onAdImpression()
    fun onAdError()
    fun onAdClosed()
}
