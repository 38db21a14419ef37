package app.ads.facebook;

import android.view.View;

import app.ads.AdInteractionListener;

public final class AdActionCallback implements AdInteractionListener {
    public final FacebookAdRenderer owner;
    public final FacebookNativeAd ad;

    public AdActionCallback(FacebookAdRenderer owner, FacebookNativeAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public boolean shouldHandleClick() {
        // Returning false leaves click handling to the view rather than this callback.
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {
        owner.tracker.onAdClosed(ad);
    }

    @Override
    public void onDetach() {

    }
}
