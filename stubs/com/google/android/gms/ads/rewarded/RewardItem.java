// Stand-in for Google Mobile Ads (play-services-ads), written from this app's callers.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
