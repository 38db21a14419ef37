package ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd;
import com.lanbelor.ads.utils.AdLogger;

import base.BaseInterstitial;
import controller.AdController;

public final class LandavikInterstitialAd extends BaseInterstitial {

    public InterstitialAd interstitialAd;

    public LandavikInterstitialAd(@NonNull AdController adController) {
        super(adController);
        final String appId = this.appId;
        final String adUnitId = this.adUnitId;
        final String sdkAppId = this.sdkAppId;
        final String sdkPlacementId = this.placementId;
        AdLogger.logFine("LandavikInterstitialAd：initAd==>" + "AcmeAppId " + appId + " AcmeAdUnitId " + adUnitId +
                " SdkAppId " + sdkAppId + " SdkPlacementId " + sdkPlacementId);
        // The SDK ad is built from the app id and the SDK placement id.
        this.interstitialAd = new InterstitialAd(this.getContext(), appId, sdkPlacementId);
        // The listener is attached here, before the loader calls loadAd(), so load callbacks reach
        // this wrapper.
        this.interstitialAd.setAdListener(new InterstitialListener(this));
    }

    @Override
    public final void destroy() {
        AdLogger.logFine("LandavikInterstitialAd：destroy");
        // The SDK ad is destroyed before this wrapper releases its own state.
        this.interstitialAd.destroy();
        this.release();
    }

    @Override
    public final void show(@NonNull Activity activity) {
        // Readiness is not checked here; callers check isReady() first.
        this.interstitialAd.show();
    }

    @Override
    public final boolean isReady() {
        // Ready means only that the SDK reports the ad as loaded.
        return this.interstitialAd.isLoaded();
    }
}
