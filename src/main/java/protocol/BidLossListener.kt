package protocol

/** A bidder the bidding strategy tells whether its bid won or lost. */
interface BidLossListener {
    /**
     * The listener set here hears how the bid ends.
     */
    fun setBidEventListener(listener: BidEventListener)

    fun notifyBidWin()

    fun notifyBidLoss()
}
