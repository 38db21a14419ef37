/*
 * Behaves as AdmobAd for loading and adds a static hook that copies the config's bidInfo onto an
 * ad's impression tracker. notifyImpression does nothing unless the controller is an
 * AdmobWrapperAd and the ad is an AdTrackerProvider with a non-null tracker; the other two
 * setBidInfo arguments are passed as null.
 */
package ads.admob;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;

import ad.Ad2;
import ads.storage.AdHost;
import app.ads.track.AdImpressionTracker;
import app.ads.track.AdTrackerProvider;
import config.AdConfig;
import controller.AdController;

public final class AdmobWrapperAd extends AdmobAd {

    public AdmobWrapperAd(@NonNull AdHost adHost, @NonNull AdConfig config) throws AdException {
        super(adHost, config);
    }

    public static void notifyImpression(AdController controller, Ad2 ad) {
        if (controller instanceof AdmobWrapperAd) {
            AdController wrapperAd = (AdmobWrapperAd) controller;
            if (ad instanceof AdTrackerProvider) {
                AdImpressionTracker tracker = ((AdTrackerProvider) ad).getTracker();
                if (tracker != null) {
                    tracker.setBidInfo(wrapperAd.adConfig.bidInfo, null, null);
                }
            }
        }
    }
}
