/*
 * Registers AdMob as an ad platform: it reports fixed ids and a name, records the adaptive banner
 * height when constructed, starts the Mobile Ads SDK in doInit and builds a controller for each
 * config in buildAd. doInit's outcome reaches the base class either through notifySuccess, via
 * AdmobInitListener, or through notifyFailure. buildAd may swap the config for a test-unit copy
 * and then picks AdmobWrapperAd or AdmobAd by the config's platformId.
 */
package ads.admob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.config.GlobalConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.lanbelor.ads.AbstractAdPlatformCreator;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.VersionUtils;

import config.AdConfig;
import config.BannerAdConfig;
import config.InterstitialConfig;
import config.NativeAdConfig;
import config.RewardedAdConfig;
import controller.AdController;
import manager.AdManager;
import ad.error.AdError2;

public final class AdmobPlatformCreator extends AbstractAdPlatformCreator {
    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final int getVersionCode() {
        // The version is looked up by key through VersionUtils; the value behind the key is not
        // defined here.
        return VersionUtils.getVersionCode("LIB_AD_ADMOB_VERSION_CODE");
    }

    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final int getPlatformId() {
        return 50002;
    }

    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final int getSubPlatformId() {
        return 50044;
    }

    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final String getPlatformName() {
        return "admob";
    }

    public AdmobPlatformCreator() {
        // The size is computed once, from the application-wide context rather than an Activity,
        // and only its pixel height is kept, in the creator's extras.
        Context globalContext = GlobalConfig.getInstance().getGlobalContext();
        AdSize adSize = AdHelper.createBannerSize(globalContext);
        getExtras().putInt("key_admob_adaptive_ad_size_height", adSize.getHeightInPixels(globalContext));
    }

    /**
     * True when the config's platformId equals 50044, the same value getSubPlatformId returns;
     * buildAd uses it to pick both the test unit and the controller class.
     */
    public static boolean isRewarded(AdConfig adReq) {
        return adReq.platformId == 50044;
    }

    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final AdController buildAd(@NonNull AdManager adManager, @Nullable AdConfig config) {
        AdConfig adConfig = config;
        // In test mode the configured units are replaced by the public AdMob test units.
        if (AmberAdSdk.getInstance().isTestAd()) {
            // Only type ids 1 to 4 get a replacement config; any other id keeps the incoming
            // config unchanged.
            int adTypeId = config.adTypeId;
            if (adTypeId != 1) {
                if (adTypeId != 2) {
                    if (adTypeId != 3) {
                        if (adTypeId == 4) {
                            // Each branch starts its builder from the incoming config and then
                            // sets appId and placementId, with the placement chosen by isRewarded.
                            RewardedAdConfig.Builder builder = new RewardedAdConfig.Builder(config);
                            builder.appId = "ca-app-pub-3940256099942544";
                            builder.placementId = isRewarded(config) ? "/6499/example/rewarded" : "ca-app-pub-3940256099942544/5224354917";
                            adConfig = new RewardedAdConfig(builder);
                        }
                    } else {
                        InterstitialConfig.Builder builder = new InterstitialConfig.Builder(config);
                        builder.appId = "ca-app-pub-3940256099942544";
                        builder.placementId = isRewarded(config) ? "/6499/example/interstitial" : "ca-app-pub-3940256099942544/1033173712";
                        config = new InterstitialConfig(builder);
                        adConfig = config;
                    }
                } else {
                    BannerAdConfig.Builder builder = BannerAdConfig.newBuilder(config);
                    builder.appId = "ca-app-pub-3940256099942544";
                    builder.placementId = isRewarded(config) ? "/6499/example/banner" : "ca-app-pub-3940256099942544/6300978111";
                    adConfig = new BannerAdConfig(builder);
                }
            } else {
                NativeAdConfig.Builder builder = NativeAdConfig.newBuilder(config);
                builder.appId = "ca-app-pub-3940256099942544";
                builder.placementId = isRewarded(config) ? "/6499/example/native" : "ca-app-pub-3940256099942544/2247696110";
                adConfig = new NativeAdConfig(builder);
            }
        }
        // isRewarded is checked on adConfig, the possibly replaced config, so the platformId that
        // chose the test unit also chooses AdmobWrapperAd over AdmobAd.
        try {
            if (isRewarded(adConfig)) {
                return new AdmobWrapperAd(adManager, adConfig);
            }
            return new AdmobAd(adManager, adConfig);
        } catch (AdException e) {
            // A constructor that throws AdException yields null, so the caller receives no
            // controller for this config rather than an exception.
            return null;
        }
    }

    @Override // com.lanbelor.ads.AbstractAdPlatformCreator
    public final void doInit(@Nullable Context context) {
        try {
            // Completion is reported later through AdmobInitListener; only an exception thrown by
            // initialize itself becomes notifyFailure with code -1.
            MobileAds.initialize(context, new AdmobInitListener(this));
        } catch (Exception e) {
            notifyFailure(new AdError2(null, -1, "Init Exception"));
        }
    }
}
