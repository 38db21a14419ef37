/*
 * Wraps an AdMob interstitial as a BaseInterstitialAd. loadAd hands off to requestAd, and
 * InterstitialLoadCallback later stores the loaded ad in interstitialAd. showAd and isReady both
 * rely on the attach helper's availability check. The constructor logs the placement and passes
 * itself, with its controller, to AdmobWrapperAd.notifyImpression.
 */
package ads.admob.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanbelor.ads.admob.utils.AdViewAttachHelper;
import com.lanbelor.ads.utils.AdLogger;

import ad.error.AdError2;
import controller.AdController;
import adformat.BaseInterstitialAd;
import ads.admob.AdmobWrapperAd;
import app.ads.track.AdImpressionTracker;
import app.ads.track.AdTrackerProvider;

public final class AdmobInterstitialAd extends BaseInterstitialAd implements AdTrackerProvider {
    /**
     * Availability check, bound to this instance and used by both showAd and isReady.
     */
    public final AdViewAttachHelper<AdmobInterstitialAd> cache = new AdViewAttachHelper<>(this);
    /**
     * Stays null until InterstitialLoadCallback.onAdLoaded assigns the loaded ad.
     */
    @Nullable
    public InterstitialAd interstitialAd;

    public AdmobInterstitialAd(@NonNull AdController adController) {
        super(adController);
        AdLogger.info("AdmobInterstitialAd：initAd");
        AdLogger.debug("AdmobInterstitialAd：placementId = " + this.placementId);
        AdmobWrapperAd.notifyImpression(this.controller, this);
    }

    @Override
    @Nullable
    public final AdImpressionTracker getTracker() {
        return this.tracker;
    }

    @Override // adformat.BaseInterstitialAd
    public final void loadAd() {
        requestAd();
    }

    @Override // adformat.BaseInterstitialAd
    public final void showAd(@NonNull Activity activity) {
        // When the helper reports the ad as unavailable, the controller gets a show failure with
        // an "ad expired" error and no show is attempted.
        Runnable fallbackTask = () -> controller.onShowFailed(this, AdError2.create(this, "ad expired"));
        Runnable showTask = () -> interstitialAd.show(activity);
        if (this.cache.isAvailable()) {
            showTask.run();
        } else {
            fallbackTask.run();
        }
    }

    @Override // adformat.BaseInterstitialAd
    public final boolean isReady() {
        // Having a loaded ad is not enough on its own: the helper must also report it as
        // available, so a loaded ad that is no longer available reads as not ready.
        if (this.interstitialAd != null) {
            return this.cache.isAvailable();
        }
        return false;
    }
}
