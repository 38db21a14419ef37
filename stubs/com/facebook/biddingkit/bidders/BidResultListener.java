// Stand-in for Facebook BiddingKit's bid callback, written from this app's callers.
package com.facebook.biddingkit.bidders;

public interface BidResultListener {
    void onBidResult(BidResponse bidResponse);

    void onBidError(String errorMessage);
}
