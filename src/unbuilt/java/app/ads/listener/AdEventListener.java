package app.ads.listener;

import androidx.annotation.NonNull;

import ad.core.BaseAd;
import ad.error.AdError;

/**
 * Lifecycle callbacks for one ad. Every callback except the last two receives the ad that raised
 * it.
 */
public interface AdEventListener<Ad extends BaseAd> {

    /**
     * This method is invoked when the ad is loaded.
     */
    void onAdLoaded(@NonNull Ad ad);

    /**
     * This method is invoked when loading the ad fails.
     */
    void onAdLoadFailed(@NonNull Ad ad, @NonNull AdError<Ad> error);

    /**
     * This method is invoked when the ad has been opened.
     */
    void onAdOpened(@NonNull Ad ad);

    /**
     * This method is invoked when the ad has been closed.
     */
    void onAdClosed(@NonNull Ad ad);


    /**
     * This method is invoked when the ad is clicked.
     */
    void onAdClicked(@NonNull Ad ad);

    /**
     * Unlike the other callbacks, these two take no ad argument.
     */
    void onAdCompleted();

    void onAdDismissed();
}
