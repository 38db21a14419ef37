package app.ads.listener;

import androidx.annotation.NonNull;

import ad.Ad2;
import ad.error.AdError2;

/**
 * Lifecycle callbacks for one ad. Every callback except the last two receives the ad that raised
 * it.
 */
public interface AdEventListener<Ad extends Ad2> {

    /**
     * This method is invoked when the ad's full-screen content is dismissed; the app hears it as
     * closed.
     */
    void onAdLoaded(@NonNull Ad ad);

    /**
     * This method is invoked when showing the ad fails.
     */
    void onAdShowFailed(@NonNull Ad ad, @NonNull AdError2<Ad> error);

    /**
     * This method is invoked when the ad has been shown.
     */
    void onAdShown(@NonNull Ad ad);

    /**
     * This method is invoked when the ad has rewarded the user.
     */
    void onRewarded(@NonNull Ad ad);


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
