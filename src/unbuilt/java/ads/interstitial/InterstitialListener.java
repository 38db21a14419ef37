package ads.interstitial;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;

import ad.error.AdError2;

public final class InterstitialListener implements AdListener {
    public final LandavikInterstitialAd interstitial;

    public InterstitialListener(LandavikInterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onAdRequest(Ad ad) {
        // Request notices have no guard, so every SDK request is forwarded.
        interstitial.loadCallback.onRequest(interstitial);
    }

    @Override
    public final void onAdLoadSuccess(Ad ad) {
        // Only the first load outcome is forwarded; a later success or failure from the SDK is
        // ignored.
        if (!interstitial.loadHandled) {
            interstitial.loadHandled = true;
            interstitial.loadCallback.onLoadSuccess(interstitial);
        }
    }

    @Override
    public final void onAdLoadFailure(Ad ad, AdError adError) {
        if (!interstitial.loadHandled) {
            interstitial.loadHandled = true;
            // The SDK error code and message are wrapped with this ad as the source.
            interstitial.loadCallback.onLoadFailed(interstitial, new AdError2<>(interstitial,
                    adError.getErrorCode(), adError.getErrorMessage()));
        }
    }

    @Override
    public final void onAdShow(Ad ad) {
        interstitial.eventListener.onShow(interstitial);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        interstitial.eventListener.onClick(interstitial);
    }

    @Override
    public final void onAdClose(Ad ad) {
        interstitial.eventListener.onClose(interstitial);
    }
}
