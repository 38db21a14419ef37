package protocol

import app.bidding.FacebookBidder
import controller.AdController

/** Told how a bidder's bid ended. */
interface BidEventListener {
    /**
     * Failure names the controller, and success names the bidder.
     */
    fun onBiddingFailure(controller: AdController, reason: String?)

    fun onBiddingSuccess(bidder: FacebookBidder)
}
