/*
 * Wraps one SDK AdView for a banner slot. The constructor picks the banner height from the
 * controller's ad type, creates the view with the SDK app and placement ids, and attaches a
 * BannerAdListener that reports back through this object. Loading does not start here: the caller
 * invokes adView.loadAd() afterwards. destroy() releases the view before the base cleanup runs.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import com.lanbelor.ads.avazusdk.banner.AdSize;
import com.lanbelor.ads.avazusdk.banner.AdView;
import com.lanbelor.ads.utils.AdLogger;

import ad.nativeview.BaseAdController;
import controller.AdController;

/**
 * Landavik 横幅广告，持有并管理 AdView。
 */
public final class LandavikBannerAd extends BaseAdController {

    public final String tag = LandavikBannerAd.class.getSimpleName();

    public AdView adView;

    public LandavikBannerAd(@NonNull AdController controller) {
        super(controller);
        AdLogger.info(tag + "initAd==>AmberAppId " + getAmberAppId() + " AmberAdUnitId " + unitId
                + " SdkAppId " + appId + " SdkPlacementId " + placementId);
        AdSize size;
        // Type 1003 gets the 250-high size, while 1001 and every other value fall back to the
        // 50-high size.
        switch (adType) {
            case 1003:
                size = AdSize.BANNER_HEIGHT_250;
                break;
            case 1001:
            default:
                size = AdSize.BANNER_HEIGHT_50;
                break;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(getContext(), appId, placementId, size);
        adView.setAdListener(new BannerAdListener(this));
    }

    @Override
    public final void destroy() {
        // The view may be null, but the base destroy runs either way.
        if (adView != null) {
            adView.destroy();
        }
        super.destroy();
    }
}
