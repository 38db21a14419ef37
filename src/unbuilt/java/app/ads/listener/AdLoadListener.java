package app.ads.listener;

import androidx.annotation.NonNull;

import ad.core.BaseAd;
import ad.error.AdError;

/**
 * Callbacks for how an ad's availability changes after it is requested.
 */
public interface AdLoadListener<Ad extends BaseAd> {


    void onAdExpired(@NonNull Ad ad);

    /**
     * This method is invoked when the ad is ready.
     */
    void onAdReady(@NonNull Ad ad);

    /**
     * Takes an error even though the name says the ad was received.
     */
    void onAdReceived(@NonNull Ad ad, @NonNull AdError<Ad> error);

}
