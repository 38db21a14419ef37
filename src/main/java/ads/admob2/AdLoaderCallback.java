package ads.admob2;

import android.view.View;

import app.ads.AdInteractionListener;

/**
 * Of the interaction callbacks, only onTrigger forwards anything: it tells the controller's
 * event listener the ad is shown. isTriggered is always false.
 */
public final class AdLoaderCallback implements AdInteractionListener {

    public final NativeAdViewRenderer renderer;

    public final AdmobNativeAd adRef;

    public AdLoaderCallback(NativeAdViewRenderer renderer, AdmobNativeAd ad) {
        this.renderer = renderer;
        this.adRef = ad;
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean isTriggered() {
        return false;
    }

    @Override
    public void onTrigger() {
        renderer.adSource.eventListener.onAdShown(adRef);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onImpression(View view) {

    }
}
