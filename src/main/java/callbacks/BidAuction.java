/*
 * Callback contract that receives a MainBidListener through its single method onValue.
 */
package callbacks;

import app.bidding.MainBidListener;

public interface BidAuction {
    void onValue(MainBidListener listener);
}
