package callback;

import androidx.annotation.NonNull;

import ad.Ad2;
import ad.error.AdError2;

/**
 * What the app hears of a load: requested, loaded, failed, clicked.
 */
public interface AdCallback {
    void onAdRequest(@NonNull Ad2 ad);

    void onAdLoaded(@NonNull Ad2 ad);

    /**
     * A failure carries only its error, not the ad.
     */
    void onAdLoadFailure(@NonNull AdError2 error);

    void onAdClicked(@NonNull Ad2 ad);
}
