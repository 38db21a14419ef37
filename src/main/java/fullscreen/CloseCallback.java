package fullscreen;

import androidx.annotation.NonNull;

import ad.Ad2;
import callback.AdCallback;

/**
 * App callback that hears when an ad is closed.
 */
public interface CloseCallback extends AdCallback {
    /**
     * Called with the ad that was closed.
     */
    void onAdClosed(@NonNull Ad2 ad);
}
