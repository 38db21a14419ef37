package app.ads.listener;

import androidx.annotation.NonNull;

import ad.callback.AdCallback;
import ad.container.AdContainer;

/**
 * Combines the load and event callbacks and adds the prepared and started stages of a full-screen
 * ad.
 */
public interface FullScreenAdListener extends AdCallback, AdLoadListener, AdEventListener {

    /**
     * Called when the ad is prepared.
     */
    void onAdPrepared(@NonNull AdContainer adContainer);

    /**
     * Called when the ad starts.
     */
    void onAdStarted(@NonNull AdContainer adContainer);
}
