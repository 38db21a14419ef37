/*
 * Wraps an AdMob RewardedAd for the full-screen ad flow. RewardedLoadCallback stores the loaded
 * ad, isReady reports whether one is stored, and showAd either shows it, passing each earned
 * reward to the event listener, or reports a show failure to the controller.
 */
package rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lanbelor.ads.utils.AdLogger;

import ad.error.AdError2;
import controller.AdController;
import fullscreen.FullScreenAdImpl;

/**
 * AdMob rewarded ad. rewardedAd stays null until RewardedLoadCallback stores a loaded ad.
 */
public final class AdmobRewardedAd extends FullScreenAdImpl {
    public final String logTag = "AdmobRewardedAd";
    @Nullable
    public RewardedAd rewardedAd;

    public AdmobRewardedAd(@NonNull AdController adController) {
        super(adController);
        AdLogger.info(logTag + " initAd");
    }

    @Override
    public final void showAd(@NonNull Activity activity) {
        // Calling show before a successful load is reported to the controller as a show failure
        // rather than reaching the AdMob call.
        if (rewardedAd == null) {
            controller.onShowFailed(this, AdError2.create(this, "ad not loaded"));
            return;
        }
        rewardedAd.show(activity, rewardItem -> eventListener.onRewarded(this));
    }

    @Override
    public final boolean isReady() {
        return rewardedAd != null;
    }
}
