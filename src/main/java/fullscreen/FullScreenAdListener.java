/*
 * Life-cycle callbacks of one unit's full-screen ad, from request to close; ad arguments may be
 * null, and a failure arrives only as a message.
 */
package fullscreen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's listener of one full-screen ad unit.
 */
public interface FullScreenAdListener {
    void onAdRequest(@Nullable FullScreenAd ad);

    void onAdLoaded(@Nullable FullScreenAd ad);

    void onAdImpression(@Nullable FullScreenAd ad);

    void onAdClicked(@Nullable FullScreenAd ad);

    void onAdClosed(@Nullable FullScreenAd ad);

    void onError(@NonNull String message);
}
