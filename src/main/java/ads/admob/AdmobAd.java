/*
 * Starts an AdMob load for one configured placement, choosing the format from the config's
 * adTypeId. Type 1 is handed off to AdmobNativeAd; types 2, 3 and 4 build a banner, interstitial
 * or rewarded object around this controller and issue the request inline. Each inline path reads
 * the privacy setting, records it on the ad's consent tracker, builds the AdRequest from it and
 * the config's AdmobExtras, signals onAdRequest, starts the SDK load and then marks the tracker as
 * requested. An empty placement or any other type id ends in onAdLoadFailure on the controller
 * listener instead.
 */
package ads.admob;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;

import ads.admob.interstitial.AdmobInterstitialAd;
import ads.admob.interstitial.InterstitialLoadCallback;
import ads.admob2.AdmobNativeAd;
import ads.storage.AdHost;
import app.ads.admob.BannerAd;
import app.util.CollectionUtils;
import ad.error.AdError2;
import config.AdConfig;
import controller.AdWrapper;
import extras.AdmobExtras;
import naming.AdTypeNames;
import privacy.PrivacyUtils;
import rewarded.AdmobRewardedAd;
import rewarded.RewardedLoadCallback;

/**
 *****************************************************************************************************
 * name: Admob Ad;
 *****************************************************************************************************
 */
public class AdmobAd extends AdWrapper {

    public AdmobAd(@NonNull AdHost adHost, @NonNull AdConfig config) throws AdException {
        super(adHost, config);
    }

    @Override
    public final void loadAd() {
        // TextUtils.isEmpty covers both null and "", so either one stops the load before any ad
        // object is built.
        if (TextUtils.isEmpty(placementId)) {
            String message = String.format("%s %s placementId is null.", CollectionUtils.getAdPlatformName(platformId), AdTypeNames.getName(this.adTypeId));
            AdLogger.error(message);
            AdError2 error = AdError2.create(this, "placementId is null");
            controllerListener.onAdLoadFailure(this, error);
            return;
        }

        // The format is chosen from adConfig.adTypeId; for example 3 yields an interstitial, and 7
        // falls through to the unsupported-type failure at the end.
        int adTypeId = adConfig.adTypeId;
        if (adTypeId == 1) {
            new AdmobNativeAd(this).loadAd();
            return;
        } else if (adTypeId == 2) {
            BannerAd bannerAd = new BannerAd(this);
            AdLogger.info(bannerAd.logTag + " loadAd");
            // The non-personalized flag is stored on the consent tracker before the request is
            // built from it, so both describe the same consent state.
            boolean nonPersonalized = PrivacyUtils.isNonPersonalized(bannerAd.getContext());
            bannerAd.consentTracker.setNonPersonalized(nonPersonalized);
            AdRequest request = AdHelper.buildAdRequest(nonPersonalized, (AdmobExtras) bannerAd.adConfig.extras);
            // Listeners hear onAdRequest before the view starts loading, and the tracker is told
            // only after loadAd has been called.
            bannerAd.loadListener.onAdRequest(bannerAd);
            bannerAd.adView.loadAd(request);
            bannerAd.tracker.onAdRequested(bannerAd);
            return;
        } else if (adTypeId == 3) {
            AdmobExtras extras = (AdmobExtras) adConfig.extras;
            AdmobInterstitialAd interstitialAd = new AdmobInterstitialAd(this);
            AdLogger.info("AdmobInterstitialAd\uff1aloadAd");
            boolean nonPersonalized = PrivacyUtils.isNonPersonalized(interstitialAd.getContext());
            interstitialAd.consentTracker.setNonPersonalized(nonPersonalized);
            AdRequest request = AdHelper.buildAdRequest(nonPersonalized, (AdmobExtras) interstitialAd.adConfig.extras);
            interstitialAd.loadListener.onAdRequest(interstitialAd);
            // The loaded ad or error arrives later in InterstitialLoadCallback, which holds the
            // wrapped interstitial; this method returns without waiting.
            InterstitialAd.load(interstitialAd.getContext(), interstitialAd.getAdUnitId(), request, new InterstitialLoadCallback(interstitialAd));
            interstitialAd.tracker.onAdRequested(interstitialAd);
            return;
        } else if (adTypeId == 4) {
            AdmobRewardedAd rewardedAd = new AdmobRewardedAd(this);
            String logTag = rewardedAd.logTag;
            AdLogger.info(logTag + " loadAd");
            boolean nonPersonalized = PrivacyUtils.isNonPersonalized(rewardedAd.getContext());
            rewardedAd.consentTracker.setNonPersonalized(nonPersonalized);
            AdRequest request = AdHelper.buildAdRequest(nonPersonalized, (AdmobExtras) rewardedAd.adConfig.extras);
            AdLogger.debug(logTag + " placementId = " + rewardedAd.placementId);
            rewardedAd.loadListener.onAdRequest(rewardedAd);
            // As with the interstitial, the result is delivered later to RewardedLoadCallback,
            // which holds the wrapped rewarded ad.
            RewardedAd.load(rewardedAd.getContext(), rewardedAd.getAdUnitId(), request, new RewardedLoadCallback(rewardedAd));
            rewardedAd.tracker.onAdRequested(rewardedAd);
            return;
        }
        // Reached only for type ids other than 1 to 4; %d prints the id, so 5 gives "Don't support
        // AdTypeId:5.".
        AdError2 error = AdError2.create(this, String.format("Don't support AdTypeId:%d.", adTypeId));
        controllerListener.onAdLoadFailure(this, error);

    }

}
