package fullscreen;

import androidx.annotation.NonNull;

import ad.Ad2;
import callback.AdCallback;

/**
 * App callback that hears when an ad is shown.
 */
public interface ShowCallback extends AdCallback {
    /**
     * Called with the ad once it is shown.
     */
    void onAdShown(@NonNull Ad2 ad);
}
