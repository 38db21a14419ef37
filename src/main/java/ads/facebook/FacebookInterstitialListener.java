/*
 * Receives callbacks from the Facebook interstitial SDK and routes each one to the
 * FacebookInterstitialAd it was built with: load results to its loadCallback, user events to its
 * eventListener, and most events also to its tracker, with impressions further reported to the
 * revenue and bidding reporters.
 */
package ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ad.error.AdError2;
import app.bidding.BiddingAnalysis;
import revenue.ImpressionEventManager;

/**
 * Forwards Facebook interstitial events; load success and failure are reported at most once per ad
 * through loadFinished.
 */
public final class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookInterstitialAd ad;

    public FacebookInterstitialListener(FacebookInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (!this.ad.loadFinished) {
            this.ad.loadFinished = true;
            this.ad.loadCallback.onLoadSuccess(this.ad);
            // The tracker records a fill only together with the first success callback.
            this.ad.tracker.onAdFilled(this.ad);
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        FacebookInterstitialAd interstitial = this.ad;
        interstitial.eventListener.onAdClicked(interstitial);
        interstitial.tracker.onAdClicked(interstitial);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        if (!this.ad.loadFinished) {
            this.ad.loadFinished = true;
            // The SDK error's code and message are copied into an AdError2 tied to the wrapper ad.
            this.ad.loadCallback.onLoadFailure(this.ad, new AdError2<>(this.ad, error.getErrorCode(), error.getErrorMessage()));
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        FacebookInterstitialAd fad = this.ad;
        fad.eventListener.onAdShown(fad);
        fad.tracker.onAdImpression(fad);
        // One impression fans out to four receivers: the shown event, the tracker, the impression
        // revenue manager and the bid-shown report.
        ImpressionEventManager.instance.trackImpression(this.ad);
        BiddingAnalysis.onBidShown(this.ad);
    }

    /**
     * Display is left unreported; the shown event comes from onLoggingImpression instead.
     */
    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // Dismissal reaches only the event listener; the tracker is not told.
        this.ad.eventListener.onAdDismissed();
    }
}
