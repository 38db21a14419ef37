package app.ads.bidding

/** An ad whose platform takes a dynamic price floor (platform 50027) before it loads. */
interface DynamicBidAd {
    /**
     * Implementations set the floor on their own request. Nothing is returned.
     */
    fun applyDynamicPrice()
}
