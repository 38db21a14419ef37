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
    public void onImpression(View view) {

    }

    @Override
    public boolean isTriggered() {
        // Never marked triggered, so each time the view comes on screen it is reported again.
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTrigger() {
        owner.tracker.onAdShown(ad);
    }

    @Override
    public void onStop() {

    }
}
