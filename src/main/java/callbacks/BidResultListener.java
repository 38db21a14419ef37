/*
 * Callback contract for a bid outcome: a BidResponse on success, or an error string.
 */
package callbacks;

import com.facebook.biddingkit.bidders.BidResponse;

public interface BidResultListener {
     void onResult(BidResponse bidResponse);
    void onError(String error);
}
