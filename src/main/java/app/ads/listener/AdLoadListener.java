package app.ads.listener;

import androidx.annotation.NonNull;

import ad.Ad2;
import ad.error.AdError2;

/**
 * Callbacks for how an ad's availability changes after it is requested.
 */
public interface AdLoadListener<Ad extends Ad2> {

    /**
     * This method is invoked when the ad is requested; the loaders start their timeout here.
     */
    void onAdExpired(@NonNull Ad ad);

    /**
     * This method is invoked when the ad is ready.
     */
    void onAdReady(@NonNull Ad ad);

    /**
     * Takes an error even though the name says the ad was received.
     */
    void onAdReceived(@NonNull Ad ad, @NonNull AdError2<Ad> error);

}
