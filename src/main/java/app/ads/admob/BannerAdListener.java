/*
 * Turns AdView lifecycle callbacks into calls on the owning BannerAd's load callback, tracker and
 * event listener, and on the shared ImpressionEventManager. Load success and load failure share
 * the banner's loadFinished flag, so only the first result is reported. A success also binds the
 * AdView and adds an attach-state listener before it reports success and fill.
 */
package app.ads.admob;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lanbelor.ads.admob.utils.AdViewAttachListener;

import ad.error.AdError2;
import revenue.ImpressionEventManager;

public final class BannerAdListener extends AdListener {
    public final BannerAd bannerAd;

    public BannerAdListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdClicked() {
        bannerAd.tracker.onAdClicked(bannerAd);
    }

    @Override
    public void onAdClosed() {
        bannerAd.eventListener.onAdLoaded(bannerAd);
    }

    /**
     * The ad's loadFinished flag makes the load callback fire at most once per banner, whether the
     * first result is a failure or a success.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!bannerAd.loadFinished) {
            bannerAd.loadFinished = true;
            bannerAd.loadCallback.onLoadFailure(bannerAd,
                    new AdError2<>(bannerAd, loadAdError.getCode(), loadAdError.getMessage()));
        }
    }

    @Override
    public void onAdImpression() {
        bannerAd.tracker.onAdImpression(bannerAd);
        // Each impression goes both to the per-ad tracker and to the static ImpressionEventManager
        // instance.
        ImpressionEventManager.instance.trackImpression(bannerAd);
    }

    @Override
    public void onAdLoaded() {
        if (!bannerAd.loadFinished) {
            bannerAd.loadFinished = true;
            // The view is bound before onLoadSuccess, so callers receive an ad whose view is
            // already set.
            bannerAd.bindView(bannerAd.adView);
            View adView = bannerAd.adView;
            if (adView != null) {
                adView.addOnAttachStateChangeListener(
                        new AdViewAttachListener(bannerAd.attachHelper, adView));
            }
            bannerAd.loadCallback.onLoadSuccess(bannerAd);
            bannerAd.tracker.onAdFilled(bannerAd);
        }
    }

    @Override
    public void onAdOpened() {
        bannerAd.eventListener.onAdClicked(bannerAd);
    }
}
