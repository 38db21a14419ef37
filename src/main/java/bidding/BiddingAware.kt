package bidding

/** A parallel load strategy that can rank its ads with bidding results. */
interface BiddingAware {
    /**
     * Gives this strategy the matcher that ranks its ads by bid.
     */
    fun setStrategy(strategy: BiddingAdMatcher)
}
