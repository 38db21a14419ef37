/*
 * Checks the placement and then starts an interstitial load. Results come back through the
 * listener the new wrapper attaches, not through this method.
 */
package ads.interstitial;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;

import controller.AdWrapper;
import ad.error.AdError2;
import manager.AdManager;
import config.AdConfig;

public final class LandavikInterstitialLoader extends AdWrapper {

    public LandavikInterstitialLoader(@NonNull AdManager client,
            @NonNull AdConfig placementHolder)
            throws AdException {
        super(client, placementHolder);
    }

    @Override
    public final void loadAd() {
        // TextUtils.isEmpty is true for null and for an empty id, so either one fails the load at
        // once through controllerListener, and no SDK object is created.
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logWarning("landavik placementId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"));
            return;
        }
        final LandavikInterstitialAd ad = new LandavikInterstitialAd(this);
        AdLogger.logFine("LandavikInterstitialAd：loadAd");
        ad.interstitialAd.loadAd();
    }
}
