// Stand-in for Facebook BiddingKit, written from this app's callers.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    NATIVE,
    NATIVE_BANNER,
    INTERSTITIAL,
    REWARDED_VIDEO
}
