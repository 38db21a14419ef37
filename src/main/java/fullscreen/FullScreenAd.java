package fullscreen;

import androidx.annotation.NonNull;

import java.util.List;

import ad.Ad2;
import adapi.OnAdClosedListener;

/**
 * A loaded full-screen ad as the app sees it.
 */
public interface FullScreenAd extends Ad2 {
    /**
     * True when the ad can be shown; each platform decides this in its isReady.
     */
    boolean isLoaded();

    /** Platform, type and unit id, for logs. */
    @NonNull
    String describe();

    /** Told when the ad goes away. */
    @NonNull
    List<OnAdClosedListener> getDestroyListeners();
}
