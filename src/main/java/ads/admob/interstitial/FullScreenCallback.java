/*
 * Forwards AdMob full-screen events for a loaded interstitial to the owning ad's event listener.
 * It reaches that ad through the InterstitialLoadCallback that created it. Clicks and impressions
 * also go to the ad's tracker. Impressions are passed on to the shared ImpressionEventManager as
 * well. The showed-content callback is empty, so the listener hears that an ad is on screen only
 * through onAdImpression.
 */
package ads.admob.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adcore.AdControllers;
import ad.error.AdError2;
import app.ads.listener.AdEventListener;
import revenue.ImpressionEventManager;

public final class FullScreenCallback extends FullScreenContentCallback {
    /**
     * The load callback that installed this instance; its owner field is the interstitial whose
     * listener and tracker receive each event.
     */
    public final InterstitialLoadCallback owner;

    public FullScreenCallback(InterstitialLoadCallback callback) {
        super();
        this.owner = callback;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        InterstitialLoadCallback callback = this.owner;
        AdControllers ad = callback.owner;
        AdEventListener adEventListener = ad.eventListener;
        adEventListener.onAdClicked(ad);
        // A click is reported twice: first to the app-facing listener, then to the ad's own
        // tracker.
        callback.owner.tracker.onAdClicked(callback.owner);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        AdControllers ad = this.owner.owner;
        AdEventListener adEventListener = ad.eventListener;
        // The engine's event listeners take a dismissal as onAdLoaded; the app hears it as closed.
        adEventListener.onAdLoaded(ad);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A show failure is reported through onAdShowFailed, carrying AdMob's code and message.
        AdControllers ad = this.owner.owner;
        AdEventListener adEventListener = ad.eventListener;
        int code = adError.getCode();
        String message = adError.getMessage();
        adEventListener.onAdShowFailed(ad, new AdError2<>(ad, code, message));
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
        InterstitialLoadCallback callback = this.owner;
        AdControllers ad = callback.owner;
        AdEventListener adEventListener = ad.eventListener;
        // An impression reaches three sinks in this order: the listener as onAdShown, the ad's
        // tracker, then the global ImpressionEventManager.
        adEventListener.onAdShown(ad);
        callback.owner.tracker.onAdImpression(callback.owner);
        ImpressionEventManager.instance.trackImpression(callback.owner);
    }

    /**
     * Left empty; listeners receive onAdShown from onAdImpression instead.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
    }
}
