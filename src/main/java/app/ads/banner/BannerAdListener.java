/*
 * Turns the banner SDK's callbacks into calls on a LandavikBannerAd's load and event listeners.
 * The ad's loadFinished flag is shared by the success and failure paths, so only the first outcome
 * of a load is reported.
 */
package app.ads.banner;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;

import ad.error.AdError2;

public final class BannerAdListener implements AdListener {
    public final LandavikBannerAd bannerAd;

    public BannerAdListener(LandavikBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onAdRequest(Ad ad) {
        bannerAd.loadListener.onAdRequest(bannerAd);
    }

    @Override
    public final void onAdLoadSuccess(Ad ad) {

        // The view is bound before onLoadSuccess, so the listener receives an ad whose view is
        // already bound. Any later success or failure for this ad is dropped.
        if (!bannerAd.loadFinished) {
            bannerAd.loadFinished = true;
            bannerAd.bindView(bannerAd.adView);
            bannerAd.loadListener.onLoadSuccess(bannerAd);
        }
    }

    @Override
    public final void onAdLoadFailure(Ad ad, AdError adError) {

        if (!bannerAd.loadFinished) {
            bannerAd.loadFinished = true;
            // The SDK error's code and message are copied into an AdError2 that is tied to this
            // banner.
            bannerAd.loadListener.onLoadFailure(bannerAd, new AdError2<>(bannerAd, adError.getErrorCode(), adError.getErrorMessage()));
        }
    }

    @Override
    public final void onAdShow(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        bannerAd.eventListener.onAdClicked(bannerAd);
    }

    @Override
    public final void onAdClose(Ad ad) {
    }
}
