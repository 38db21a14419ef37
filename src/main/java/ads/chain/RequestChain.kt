package ads.chain

import ad.error.AdError2
import ad.Ad2
import com.lanbelor.ads.data.AdData

// Interface for Request chain
interface RequestChain {
    fun onAdRequest(ad: Ad2)
    /**
     * The list order is the order of preference. LevelRequestChain takes the last entry as the
     * lowest unit.
     */
    fun onChainSelected(selectedAdMobChains: List<AdData>)
    fun onAdLoaded(ad: Ad2)
    fun onRequestsFinished() // Call when all requests have been made
    fun onAdLoadFailed(ad: Ad2, adError: AdError2<Ad2>)

    /**
     * Empty implementation of RequestChain that does nothing.
     */
    object EmptyRequestChain : RequestChain {
        // Every callback ignores its arguments, so this fits wherever a chain is required without
        // tracking anything.
        override fun onAdRequest(ad: Ad2) {}
        override fun onChainSelected(selectedAdMobChains: List<AdData>) {}
        override fun onAdLoaded(ad: Ad2) {}
        override fun onRequestsFinished() {}
        override fun onAdLoadFailed(ad: Ad2, adError: AdError2<Ad2>) {}
    }
}
