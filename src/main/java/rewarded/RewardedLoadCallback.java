/*
 * Receives the AdMob load result for one AdmobRewardedAd and forwards it to the owner's load
 * callback. It sets the owner's loadFinished flag so that this callback delivers at most one
 * outcome.
 */
package rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.error.AdError2;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewardedAd owner;

    public RewardedLoadCallback(AdmobRewardedAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A result that arrives after loadFinished is set is dropped, so a late failure cannot
        // follow a success.
        if (owner.loadFinished) return;
        owner.loadFinished = true;
        owner.loadCallback.onLoadFailure(owner, new AdError2<>(owner, loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        if (owner.loadFinished) return;
        owner.loadFinished = true;
        // The ad is stored before onLoadSuccess, so isReady already returns true while the load
        // callback runs.
        owner.rewardedAd = rewardedAd;
        owner.loadCallback.onLoadSuccess(owner);
        owner.tracker.onAdFilled(owner);
    }
}
