/*
 * Passes click tracker callbacks to the owning ad. A trigger marks the owner clicked; an
 * impression notifies the controller's event listener, runs the owner's impression hook, then
 * stops tracking the view.
 */
package ad.nativeview;

import android.view.View;

import app.ads.AdClickTracker;
import app.ads.AdInteractionListener;

public final class ViewEventListener implements AdInteractionListener {

    public final AdClickTracker tracker;
    public final BaseAdController owner;

    public ViewEventListener(BaseAdController owner, AdClickTracker tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onTrigger() {
        owner.clicked = true;
    }

    @Override
    public final boolean isTriggered() {
        return owner.clicked;
    }

    @Override
    public final void onStop() {}

    @Override
    public final void onImpression(View view) {
        // Because of the null check, an ad whose controller has no event listener still runs its
        // own hook and untracks the view.
        if (owner.controller.eventListener != null) owner.controller.eventListener.onAdShown(owner);
        owner.onViewImpression();
        tracker.untrack(view);
    }
}
