/*
 * Wraps a Facebook Audience Network interstitial for the shared interstitial format. The
 * constructor creates the SDK ad and a load-config builder wired to FacebookInterstitialListener,
 * which later reports load results and events back to this object. Loading runs either through
 * loadAd, which delegates to the base class's requestAd, or through loadWithBid with a bid token;
 * isReady and showAd act on the SDK ad directly.
 */
package ads.facebook;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.InterstitialAd;
import com.lanbelor.ads.utils.AdLogger;

import app.ads.track.AdImpressionTracker;
import app.ads.track.AdTrackerProvider;
import app.bidding.BiddingAnalysis;
import controller.AdController;
import adapi.OnAdClosedListener;
import adformat.BaseInterstitialAd;
import placement.PlacementIdSelector;

/**
 *****************************************************************************************************
 * name: FaceBookInterstitialAd
 *****************************************************************************************************
 */
public final class FacebookInterstitialAd extends BaseInterstitialAd implements AdTrackerProvider {
    public InterstitialAd interstitialAd;
    @NonNull
    public InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder;

    public FacebookInterstitialAd(@NonNull AdController adParams, @Nullable String placementId) {
        super(adParams);
        AdLogger.info("FacebookInterstitialAd：initAd");
        // The placement actually requested comes from PlacementIdSelector, given the config's
        // placementId, the one passed in and the appId; the debug line below logs only the
        // config's value.
        interstitialAd = new InterstitialAd(getContext(), PlacementIdSelector.selectRequestPlacementId(this.placementId, placementId, this.appId));
        AdLogger.debug("FacebookInterstitialAd：placementId = " + this.placementId);
        // The listener is attached to the builder once here, so every later load, with or without
        // a bid, reports to the same listener.
        loadConfigBuilder = interstitialAd.buildLoadAdConfig().withAdListener(new FacebookInterstitialListener(this));
    }

    @Override
    @Nullable
    public final AdImpressionTracker getTracker() {
        return tracker;
    }

    /**
     * Destroys the SDK ad unless its config keeps it alive, then tells the destroy listeners.
     */
    public final void destroyAd() {
        if (!adConfig.shouldKeepAlive()) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
        }
        for (OnAdClosedListener listener : getDestroyListeners()) listener.onAdClosed(this);
    }

    @Override
    public final void loadAd() {
        requestAd();
    }

    @Override
    public final boolean isReady() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public final void showAd(@NonNull Activity activity) {
        // The activity argument is not used; show is called on the SDK ad created in the
        // constructor.
        interstitialAd.show();
    }

    public final void loadWithBid(String bidToken) {
        AdLogger.info("FacebookInterstitialAd：loadAd");
        // A null or empty token leaves the builder as it is, so no bid is added for this load.
        if (!TextUtils.isEmpty(bidToken)) {
            loadConfigBuilder.withBid(bidToken);
        }
        // Listeners hear the request and the bid win before the SDK load starts, and the tracker
        // records the request after it.
        loadListener.onAdRequest(this);
        BiddingAnalysis.onBidWin(this);
        interstitialAd.loadAd(loadConfigBuilder.build());
        tracker.onAdRequested(this);
    }
}
