// Stand-in for Facebook BiddingKit's bidder, written from this app's callers.
package com.facebook.biddingkit.bidders;

public interface BidAuction {
    void requestBid(BidResultListener listener);
}
