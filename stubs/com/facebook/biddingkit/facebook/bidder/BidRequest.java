// Stand-in for Facebook BiddingKit's Facebook bidder, written from this app's callers.
// The bidding service is not rebuilt: every request answers "no bid".
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.BidAuction;
import com.facebook.biddingkit.bidders.BidResultListener;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class BidRequest implements BidAuction {

    public BidRequest(Builder builder) {
    }

    @Override
    public void requestBid(BidResultListener listener) {
        listener.onBidError("No bid");
    }

    public static class Builder {
        public final String appId;
        public final String placementId;
        public final FacebookAdBidFormat format;
        public final String bidToken;
        public boolean isTest;
        public boolean enabled;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidToken = bidToken;
        }
    }
}
