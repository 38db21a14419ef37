/*
 * Receives AdMob's load result for one AdmobInterstitialAd and reports it to that ad's load
 * callback. The ad's loadFinished flag makes only the first result count. On success it stores the
 * InterstitialAd and attaches the paid-event and full-screen callbacks, then announces success and
 * marks the ad as filled.
 */
package ads.admob.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adcore.AdControllers;
import ad.error.AdError2;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdmobInterstitialAd owner;

    public InterstitialLoadCallback(AdmobInterstitialAd admobInterstitialAd) {
        super();
        this.owner = admobInterstitialAd;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // loadFinished guards both outcomes: once it is set, any later or repeated result is
        // dropped, so the load callback fires at most once while the flag stays set.
        if (this.owner.loadFinished) {
            return;
        }
        this.owner.loadFinished = true;
        AdControllers ad = this.owner;
        AdControllers.AdLoadCallback adLoadCallback = ad.loadCallback;
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
        adLoadCallback.onLoadFailure(ad, new AdError2<>(ad, code, message));
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        if (this.owner.loadFinished) {
            return;
        }
        this.owner.loadFinished = true;
        // The listeners are attached before onLoadSuccess, so a show triggered from inside the
        // success callback already has its full-screen and paid-event callbacks in place.
        this.owner.interstitialAd = interstitialAd;
        this.owner.interstitialAd.setOnPaidEventListener(new PaidEventForwarder(this));
        this.owner.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
        this.owner.loadCallback.onLoadSuccess(this.owner);
        this.owner.tracker.onAdFilled(this.owner);
    }
}
