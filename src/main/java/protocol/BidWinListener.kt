package protocol

/** A bidder's bid state: whether its held bid is still requested, and its price neighbours. */
interface BidWinListener {
    fun notifyNoRequest()

    fun resumeBid()

    /**
     * currency and bidToken may be null, and both prices are doubles.
     */
    fun setBidResult(currency: String?, winPrice: Double, bidToken: String?, lossPrice: Double)

    fun getVirtualPrice(): Double

    fun isSupported(): Boolean
}
