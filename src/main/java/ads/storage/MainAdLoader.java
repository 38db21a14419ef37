/*
 * Ad manager that turns each configured ad entry into a platform-specific loader and tracks its
 * own destruction. createAd copies ids and pricing into an AdConfig, picks the config subclass by
 * ad type, then picks a loader by platform and ad type, falling back to a creator registered with
 * the SDK. A Loader passed to setCallback learns of destruction whether it is set before or after
 * markDestroyed.
 */
package ads.storage;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;
import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.TestForceConfig;
import com.lanbelor.ads.excetion.AdException;

import ads.interstitial.LandavikInterstitialLoader;
import ads.landavik.LandavikNativeLoader;
import ads.webflow.FlowAdLoader;
import adlistener.ListenerAdapter;
import adloader.Loader;
import app.ads.banner.LandavikBannerLoader;
import config.AdConfig;
import config.AdRequest2;
import config.BannerAdConfig;
import controller.AdWrapper;
import flownative.NativeAdLoader;
import manager.AdManager;
import platform.AdPlatformCreator;

public final class MainAdLoader extends AdManager {

    public MainAdLoader(@NonNull Activity activity, @NonNull String placementId,
                        @NonNull ListenerAdapter listener) {
        super(activity, placementId, listener);
    }

    public Loader callback;

    @Override
    public final void setCallback(Loader callback) {
        this.callback = callback;
        // A callback set after markDestroyed is notified at once, so late registrants still learn
        // of the destruction.
        if (destroyed) callback.onDestroyed();
    }

    @Override
    public final AdWrapper createAd(
            @NonNull AdManager manager,
            int index,
            @NonNull ControllerData ad,
            @NonNull AdData wrapper) throws AdException{
        AdWrapper delegator = null;
        String placementId = manager.placementId;
        // The controller data supplies the config id, both load methods and the unit id, and the
        // ad data supplies platform, app id, placement id, eCPM and flow data. The manager's own
        // placement id becomes the external placement id.
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.configId = ad.getConfigId();
        builder.adIndex = index;
        builder.adTypeId = manager.adType;
        builder.originLoadMethod = ad.getOriginLoadMethod();
        builder.loadMethod = ad.getLoadMethod();
        builder.platform = wrapper.getPlatform();
        builder.externalPlacementId = placementId;
        builder.unitId = ad.getUnitId();
        builder.appId = wrapper.getAppId();
        builder.placementId = wrapper.getPlacementId();
        builder.ecpm = wrapper.getEcpm();
        builder.showCount = null;
        builder.flowData = wrapper.getFlowData();
        TestForceConfig testForceConfig = wrapper.getTestForceConfig();
        if (testForceConfig != null) {
            testForceConfig.getForceLoadSuccessDelay();
            testForceConfig.getForceLoadSuccess2Failure();
        }
        AdConfig config = new AdConfig(builder);
        // Banners (type 2) and natives (type 1) are built as the config kinds their loaders
        // take.
        AdConfig info = config.adType == 2 ? new BannerAdConfig(builder)
                : config.adType == 1 ? new AdRequest2(builder) : config;
        // The casts below rely on info having been built as BannerAdConfig for adType 2 and as
        // AdRequest2 for adType 1.
        switch (info.platform){
            case 50010:
                // Flow loaders are built only when isValid accepts the flow data; otherwise, or
                // for an unlisted ad type, delegator stays null.
                FlowAdData flowAd = (FlowAdData) info.flowData;
                if (FlowAdData.isValid(flowAd)){
                    switch (info.adType){
                        case 1:
                            // A native flow ad also needs source-set data, so adType 1 with flow
                            // data that isSourceSetAd rejects returns null.
                            if(FlowAdData.isSourceSetAd(flowAd)){
                                delegator = new ad.nativead2.FlowAdLoader(manager, (AdRequest2) info);
                            }
                            break;
                        case 3:
                            delegator = new NativeAdLoader(manager, info);
                            break;
                        case 2:
                            delegator =
                                    new FlowAdLoader(manager, (BannerAdConfig) info);
                            break;
                    }
                }
                break;
            case 50017:
                switch (info.adType){
                    case 2:
                        delegator =
                                new LandavikBannerLoader(manager, (BannerAdConfig) info);
                        break;
                    case 3:
                        delegator =
                                new LandavikInterstitialLoader(manager, info);
                        break;
                    case 1:
                        delegator =
                                new LandavikNativeLoader(manager, (AdRequest2) info);
                        break;
                }
                break;
            default:
                // Any other platform code is looked up among the SDK's registered creators; when
                // none is registered for it, createAd returns null.
                AdPlatformCreator platformCreator =
                        (AdPlatformCreator) AmberAdSdk.getInstance().getAdPlatformCreators().get(info.platform);
                if(null!= platformCreator){
                    delegator = (AdWrapper) platformCreator.createAd(manager, info);
                }
                break;
        }
        return delegator;
    }

    public boolean destroyed;

    public final synchronized void markDestroyed() {
        destroyed = true;
        // The field is read once into a local so the null check and the call see the same object;
        // loadHelper is cancelled only after the callback has been told.
        Loader callback = this.callback;
        if (callback != null) {
            callback.onDestroyed();
        }
        loadHelper.cancel();
    }
}
