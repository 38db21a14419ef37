package app.ads.banner;

import androidx.annotation.NonNull;

import com.lanbelor.ads.avazusdk.banner.AdSize;
import com.lanbelor.ads.avazusdk.banner.AdView;
import com.lanbelor.ads.utils.AdLogger;

import base.BaseAdController;
import controller.AdController;

/**
 * Landavik 横幅广告，持有并管理 AdView。
 */
public final class LandavikBannerAd extends BaseAdController {

    public final String tag = LandavikBannerAd.class.getSimpleName();

    public AdView adView;

    public LandavikBannerAd(@NonNull AdController controller) {
        super(controller);
        AdLogger.info(tag + "initAd==>AmberAppId " + amberAppId + " AmberAdUnitId " + amberAdUnitId
                + " SdkAppId " + sdkAppId + " SdkPlacementId " + sdkPlacementId);
        AdSize size;
        // Type 1003 selects the 250-high size; 1001 and any other value fall back to the 50-high
        // size.
        switch (bannerType) {
            case 1003:
                size = AdSize.BANNER_HEIGHT_250;
                break;
            case 1001:
            default:
                size = AdSize.BANNER_HEIGHT_50;
                break;
        }
        // A fresh instance has no view yet, so this branch only matters if the code is moved into
        // a method that runs again.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(getContext(), sdkAppId, sdkPlacementId, size);
        adView.setAdListener(new BannerAdListener(this));
    }

    @Override
    public final void onDestroy() {
        // The view may be null, but finishDestroy runs either way.
        if (adView != null) {
            adView.destroy();
        }
        finishDestroy();
    }
}
