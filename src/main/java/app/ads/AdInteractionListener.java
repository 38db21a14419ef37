package app.ads;

import android.view.View;

/**
 * What an AdClickTracker tells the ad of the view it tracks: tracking starts, the impression
 * fires (once the view is on screen, unless isTriggered already says it has), tracking stops.
 */
public interface AdInteractionListener {
    void onStart();

    /**
     * This comes before onImpression. Unless isTriggered then answers true, the next turn to
     * visible fires again.
     */
    void onTrigger();

    boolean isTriggered();

    void onStop();

    /** Follows onTrigger, with the view that was seen. */
    void onImpression(View view);
}
