/*
 * Adapts the engine's load, show, click and close callbacks into calls on one app
 * FullScreenAdListener. Each callback that carries an ad narrows it from Ad2 to FullScreenAd
 * first, so the listener sees only full-screen ads or null.
 */
package adlistener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.Ad2;
import ad.error.AdError2;
import callback.AdCallback;
import fullscreen.CloseCallback;
import fullscreen.FullScreenAd;
import fullscreen.FullScreenAdListener;
import fullscreen.FullScreenCallback;
import fullscreen.ShowCallback;

/**
 * Passes the engine's app callbacks on to the app's FullScreenAdListener: a shown ad is its
 * impression, a failed load its error.
 */
public final class ListenerAdapter implements AdCallback, ShowCallback, CloseCallback, FullScreenCallback {
    @NonNull
    public final FullScreenAdListener listener;

    public ListenerAdapter(@NonNull FullScreenAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    private static FullScreenAd asFullScreenAd(@Nullable Ad2 ad) {
        // An Ad2 that is not a FullScreenAd becomes null rather than failing the cast, so every
        // listener method must accept a null ad.
        return ad instanceof FullScreenAd ? (FullScreenAd) ad : null;
    }

    @Override
    public void onAdRequest(@NonNull Ad2 ad) {
        listener.onAdRequest(asFullScreenAd(ad));
    }

    @Override
    public void onAdLoaded(@NonNull Ad2 ad) {
        listener.onAdLoaded(asFullScreenAd(ad));
    }

    @Override
    public void onAdLoadFailure(@NonNull AdError2 error) {
        // String.valueOf turns a null errorMsg into the text "null", so onError never receives
        // null.
        listener.onError(String.valueOf(error.errorMsg));
    }

    @Override
    public void onAdClicked(@NonNull Ad2 ad) {
        listener.onAdClicked(asFullScreenAd(ad));
    }

    @Override
    public void onAdShown(@NonNull Ad2 ad) {
        listener.onAdImpression(asFullScreenAd(ad));
    }

    @Override
    public void onAdClosed(@NonNull Ad2 ad) {
        listener.onAdClosed(asFullScreenAd(ad));
    }
}
