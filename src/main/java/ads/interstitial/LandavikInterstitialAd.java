/*
 * Wraps the SDK's InterstitialAd as a BaseInterstitialAd, building the SDK object from identifiers
 * held by the base class. The constructor attaches an InterstitialListener, so load and display
 * callbacks route back to this wrapper before any load starts. loadAd, showAd, isReady and destroy
 * then delegate to that one SDK instance.
 */
package ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd;
import com.lanbelor.ads.utils.AdLogger;

import adformat.BaseInterstitialAd;
import controller.AdController;

public final class LandavikInterstitialAd extends BaseInterstitialAd {

    public InterstitialAd interstitialAd;

    public LandavikInterstitialAd(@NonNull AdController adController) {
        super(adController);
        final String appId = this.appId;
        final String adUnitId = this.unitId;
        final String sdkAppId = this.adConfig.appId;
        final String sdkPlacementId = this.placementId;
        AdLogger.logFine("LandavikInterstitialAd：initAd==>" + "AcmeAppId " + appId + " AcmeAdUnitId " + adUnitId +
                " SdkAppId " + sdkAppId + " SdkPlacementId " + sdkPlacementId);
        // Only appId and placementId reach the SDK; unitId and adConfig.appId are only logged
        // above.
        this.interstitialAd = new InterstitialAd(this.getContext(), appId, sdkPlacementId);
        this.interstitialAd.setAdListener(new InterstitialListener(this));
    }

    public final void destroy() {
        AdLogger.logFine("LandavikInterstitialAd：destroy");
        this.interstitialAd.destroy();
    }

    @Override
    public final void showAd(@NonNull Activity activity) {
        // The activity argument goes unused, since the SDK's show() takes none.
        this.interstitialAd.show();
    }

    @Override
    public final void loadAd() {
        this.interstitialAd.loadAd();
    }

    @Override
    public final boolean isReady() {
        return this.interstitialAd.isLoaded();
    }
}
