/*
 * Receives auction outcomes and posts each one to the main thread, where the bidder either
 * dispatches the bid or reports the error.
 */
package app.bidding

import com.facebook.biddingkit.bidders.BidResultListener
import com.facebook.biddingkit.bidders.BidResponse

class MainBidListener(
    val bidder: FacebookBidder
) : BidResultListener {

    override fun onBidResult(bidResponse: BidResponse) {
        MainHandler.mainHandler.post { bidder.dispatchBidResponse(bidResponse) }
    }

    override fun onBidError(errorMessage: String) {
        MainHandler.mainHandler.post { bidder.reportError(errorMessage) }
    }
}
