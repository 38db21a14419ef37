// Stand-in for Facebook BiddingKit's bid, written from this app's callers.
package com.facebook.biddingkit.bidders;

public class BidResponse {
    private final String placementId;
    private final String payload;

    public BidResponse(String placementId, String payload) {
        this.placementId = placementId;
        this.payload = payload;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
    }

    public void notifyLoss() {
    }
}
