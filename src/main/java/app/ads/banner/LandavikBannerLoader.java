/*
 * Starts a Landavik banner load for one configured slot. It rejects a missing placement id up
 * front. Otherwise it builds a LandavikBannerAd with itself as the controller and asks that ad's
 * view to load, and the results arrive later through the ad's SDK listener.
 */
package app.ads.banner;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;

import ad.nativeview.AdBaseHolder;
import config.BannerAdConfig;
import ad.error.AdError2;
import manager.AdManager;

public final class LandavikBannerLoader extends AdBaseHolder {

    /**
     * 构造函数，用于创建一个AvazuBannerLoader对象。
     *
     * @param manager AdManager对象，表示广告管理器。
     * @param data    BannerAdConfig对象，表示横幅广告配置。
     * @throws AdException 父类初始化失败时抛出。
     */
    public LandavikBannerLoader(@NonNull AdManager manager,
                             @NonNull BannerAdConfig data) throws AdException {
        super(manager, data);
    }

    @Override
    public final void loadAd() {
        // A placement id that is null or zero-length fails here. The failure is reported through
        // controllerListener, and no AdView is created.
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.error("landavik placementId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"));
            return;
        }
        LandavikBannerAd BannerLandavikBannerAd = new LandavikBannerAd(this);
        AdLogger.info(BannerLandavikBannerAd.tag + " loadAd");
        // This call only starts the request, and the outcome comes back through BannerAdListener.
        BannerLandavikBannerAd.adView.loadAd();
    }
}
