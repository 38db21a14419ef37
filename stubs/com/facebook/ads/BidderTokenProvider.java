// Stand-in for Facebook Audience Network's BidderTokenProvider (audience-network-sdk), written from
// this app's callers. The network is absent here, so there is no bidder token.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return null;
    }
}
