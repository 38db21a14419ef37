package app.ads;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Tracks one ad view: fires the listener's impression each time the view comes on screen while
 * the listener says it has not fired yet, until untracked.
 */
public final class AdClickTracker {
    private final ViewVisibilityTracker visibility;
    private AdInteractionListener listener;

    public AdClickTracker(@NonNull Context context) {
        visibility = new ViewVisibilityTracker(context);
    }

    /** Tracks this view in place of any view tracked before. */
    public void track(@NonNull View view, @NonNull AdInteractionListener listener) {
        // The old listener gets onStop before the new one gets onStart.
        clear();
        this.listener = listener;
        listener.onStart();
        visibility.track(view, (v, visible) -> {
            // This runs on every turn to visible. Leaving and re-entering the screen fires again
            // until isTriggered turns true.
            if (visible && !listener.isTriggered()) {
                listener.onTrigger();
                listener.onImpression(v);
            }
        });
    }

    /**
     * The view argument is ignored, and whatever is tracked is released.
     */
    public void untrack(@NonNull View view) {
        clear();
    }

    public void clear() {
        visibility.release();
        if (listener != null) {
            listener.onStop();
            listener = null;
        }
    }
}
