/*
 * Bridges the SDK's interstitial callbacks to the wrapper that owns it. Request and load outcome
 * go to the wrapper's loadCallback, while show, click and close go to its eventListener. The
 * wrapper's loadFinished flag is the state they share, and it makes load reporting one-shot.
 */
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
        interstitial.loadCallback.onAdRequest(interstitial);
    }

    @Override
    public final void onAdLoadSuccess(Ad ad) {
        // Only the first of success or failure reaches loadCallback; nothing here resets the flag,
        // so any later load result for the same wrapper is dropped.
        if (!interstitial.loadFinished) {
            interstitial.loadFinished = true;
            interstitial.loadCallback.onLoadSuccess(interstitial);
        }
    }

    @Override
    public final void onAdLoadFailure(Ad ad, AdError adError) {
        if (!interstitial.loadFinished) {
            interstitial.loadFinished = true;
            // Rewraps the SDK error's code and message into an AdError2 bound to the wrapper, not
            // to the SDK's Ad argument.
            interstitial.loadCallback.onLoadFailure(interstitial, new AdError2<>(interstitial,
                    adError.getErrorCode(), adError.getErrorMessage()));
        }
    }

    @Override
    public final void onAdShow(Ad ad) {
        interstitial.eventListener.onAdShown(interstitial);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        interstitial.eventListener.onAdClicked(interstitial);
    }

    @Override
    public final void onAdClose(Ad ad) {
        // The engine's event listeners take a close as onAdLoaded, as AdMob's dismissal.
        interstitial.eventListener.onAdLoaded(interstitial);
    }
}
