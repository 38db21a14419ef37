// Stand-in for Facebook Audience Network (audience-network-sdk), written from this app's callers.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
