/*
 * Adds destroy state, an impression tracker and click tracking to a view-backed ad. bindView wraps
 * the given view in an AdViewWrapper and, when the view is non-null, registers a
 * ViewEventListener. Clicks then set clicked, and impressions report onAdShown.
 */
package ad.nativeview;

import android.view.View;

import androidx.annotation.NonNull;

import app.ads.AdClickTracker;
import app.ads.AdInteractionListener;
import app.ads.track.AdImpressionTracker;
import com.lanbelor.ads.view.AdViewWrapper;
import controller.AdController;

public abstract class BaseAdController extends AdViewHolder {

    public volatile boolean destroyed;
    @NonNull
    public final AdImpressionTracker viewHelper;
    public boolean clicked;

    public BaseAdController(@NonNull AdController baseAdController) {
        super(baseAdController);
        this.viewHelper = new AdImpressionTracker(getContext(), this);
    }

    public void onViewImpression() {}

    /** Marks the ad destroyed and drops its view. */
    @Override
    public void destroy() {
        // destroyed is volatile, so this write is visible to other threads that read the flag.
        destroyed = true;
        adView = null;
    }

    public final void bindView(final View view) {
        adView = new AdViewWrapper(getContext(), view, this);

        if (view != null) {
            final AdClickTracker tracker = new AdClickTracker(view.getContext());
            AdInteractionListener listener = new ViewEventListener(this, tracker);
            tracker.track(view, listener);
        }
    }
}
