/*
 * Wraps a Google Mobile Ads AdView as a banner controller. The constructor picks the size,
 * attaches a PaidEventForwarder and a BannerAdListener, and then passes the controller and this
 * banner to AdmobWrapperAd.notifyImpression. Load results, clicks and impressions arrive later
 * through the listener, which reads this object's adView, tracker, attachHelper and callbacks. On
 * destroy, the AdView is released only when the ad config does not ask to keep it alive, and then
 * the base controller is torn down.
 */
package app.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanbelor.ads.admob.utils.AdViewAttachHelper;
import com.lanbelor.ads.utils.AdLogger;

import ads.admob.AdHelper;
import ads.admob.AdmobWrapperAd;
import app.ads.track.AdImpressionTracker;
import app.ads.track.AdTrackerProvider;
import ad.nativeview.BaseAdController;
import controller.AdController;

/**
 * Each instance builds its own AdView in the constructor, and destroy releases it.
 */
public final class BannerAd extends BaseAdController
        implements AdTrackerProvider
{
    public final String logTag = BannerAd.class.getSimpleName();

    public AdView adView;
    public final AdViewAttachHelper<BannerAd> attachHelper;

    public BannerAd(@NonNull AdController controller) {
        super(controller);
        attachHelper = new AdViewAttachHelper<>(this);
        AdLogger.debug(logTag + " initAd");
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        AdSize adSize;
        // 1003: medium rectangle banner
        if (adType == 1003) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            // Every other ad type uses a banner size that AdHelper computes from the current
            // context.
            adSize = AdHelper.createBannerSize(getContext());
        }

        adView = new AdView(getContext());
        adView.setOnPaidEventListener(new PaidEventForwarder(this));
        adView.setAdSize(adSize);
        adView.setAdUnitId(getAdUnitId());

        AdLogger.info(logTag + " placementId = " + placementId);
        adView.setAdListener(new BannerAdListener(this));

        AdmobWrapperAd.notifyImpression(controller, this);
    }

    @NonNull
    @Override
    public AdImpressionTracker getTracker() {
        return tracker;
    }

    @Override
    public void onViewImpression() {
    }

    @Override
    public void destroy() {

        // With keep-alive set, the AdView is left undestroyed after this controller is destroyed.
        if (!adConfig.shouldKeepAlive()) {
            if (adView != null) {
                adView.destroy();
            }
        }

        super.destroy();
    }
}
