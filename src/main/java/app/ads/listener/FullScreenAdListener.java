package app.ads.listener;

import androidx.annotation.NonNull;

import ad.Ad2;
import event.AdEvent;
import fullscreen.FullScreenCallback;

/**
 * Combines the load and event callbacks and adds the prepared and started stages of a full-screen
 * ad.
 */
public interface FullScreenAdListener extends FullScreenCallback, AdLoadListener<Ad2>, AdEventListener<Ad2> {

    /**
     * Called when the ad is prepared.
     */
    void onAdPrepared(@NonNull AdEvent adEvent);

    /**
     * Called when the ad starts.
     */
    void onAdStarted(@NonNull AdEvent adEvent);
}
