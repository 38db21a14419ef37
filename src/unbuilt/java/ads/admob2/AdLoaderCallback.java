package ads.admob2;

import android.view.View;

import app.ads.AdInteractionListener;

/**
 * Of the interaction callbacks, only onAdShown forwards anything: it notifies the controller's
 * state listener. Native ads are never rewardable.
 */
public final class AdLoaderCallback implements AdInteractionListener {

    public final NativeAdViewRenderer renderer;

    public final AdmobNativeAd adRef;

    public AdLoaderCallback(NativeAdViewRenderer renderer, AdmobNativeAd ad) {
        this.renderer = renderer;
        this.adRef = ad;
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public boolean isRewardable() {
        return false;
    }

    @Override
    public void onAdShown() {
        renderer.adSource.getStateListener().onShown(adRef);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onViewBound(View view) {

    }
}
