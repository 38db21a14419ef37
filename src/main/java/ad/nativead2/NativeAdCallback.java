/*
 * Interaction listener handed to AdClickTracker for a native container; only onTrigger acts,
 * telling the controller's event listener the ad was shown, and the other callbacks are empty.
 */
package ad.nativead2;

import android.view.View;

import app.ads.AdInteractionListener;

public final class NativeAdCallback implements AdInteractionListener {

    public final NativeAdBinder holder;
    public final NativeAdContainer adView;

    public NativeAdCallback(NativeAdBinder holder, NativeAdContainer adView) {
        this.holder = holder;
        this.adView = adView;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onTrigger() {
        // Reads the listener from the controller held by the binder, not from the container.
        if (holder.adInfo.eventListener != null) {
            holder.adInfo.eventListener.onAdShown(adView);
        }
    }

    @Override
    public final void onImpression(View view) {

    }

    @Override
    public final boolean isTriggered() {
        // Always reports not yet triggered.
        return false;
    }

    @Override
    public final void onStop() {

    }

}
