/*
 * Adds the playback and reward events of a rewarded ad to the load callbacks, each handed that ad.
 */
package callback;

import androidx.annotation.NonNull;

import ad.RewardedAd;

/**
 * App callback of a rewarded ad.
 */
public interface RewardedCallback extends AdCallback {
    void onRewardEarned(@NonNull RewardedAd ad);

    void onRewardedVideoStarted(@NonNull RewardedAd ad);

    void onRewardedVideoCompleted(@NonNull RewardedAd ad);
}
