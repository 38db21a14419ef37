// Stand-in for Facebook Audience Network (audience-network-sdk), written from this app's callers.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
