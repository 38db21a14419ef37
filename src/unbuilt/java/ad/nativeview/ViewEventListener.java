package ad.nativeview;

import android.view.View;

import app.ads.AdClickTracker;
import app.ads.AdInteractionListener;

/**
 * Forwards tracker events to the owning controller, which keeps the clicked flag.
 */
public final class ViewEventListener implements AdInteractionListener {

    public final AdClickTracker tracker;
    public final BaseAdController owner;

    public ViewEventListener(BaseAdController owner, AdClickTracker tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void onAttached() {}

    @Override
    public final void markClicked() {
        owner.clicked = true;
    }

    @Override
    public final boolean isClicked() {
        return owner.clicked;
    }

    @Override
    public final void onDetached() {}

    @Override
    public final void onImpression(View view) {
        // Notifies the listener if one is set, then the owner, then stops tracking the view so no
        // further impressions are reported for it.
        if (owner.controller.getAdListener() != null) owner.controller.getAdListener().onAdShow(owner);
        owner.onViewImpression();
        tracker.untrack(view);
    }
}
