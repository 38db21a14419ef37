package ads.landavik;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.avazusdk.nativeads.NativeAd;
import com.lanbelor.ads.avazusdk.nativeads.NativeAdViewBinder;
import com.lanbelor.ads.utils.AdLogger;

import controller.AdController;
import ad.nativead.NativeAdView2;
import app.ads.AdClickTracker;
import app.image.AdViewConfig;
import app.image.AdViewHolder;

import java.util.List;

/**
 * avazu的{@link NativeAd}封装
 */
public final class LandavikNativeAd extends NativeAdView2 {

    @NonNull
    public final AdViewConfig binderConfig;

    @NonNull
    public NativeAd nativeAd;

    public LandavikNativeAd(@NonNull AdController host) {
        super(host);
        // Fixed layout config; its view ids feed the SDK binder below and the AdViewHolder built
        // in renderView.
        binderConfig = AdLayouts.DEFAULT_CONFIG;
        AdLogger.logFine("Landavik：" + "initAd==>" + "HostAppId " + hostAppId + " HostAdUnitId " + hostAdUnitId + " SdkAppId " + sdkAppId + " SdkPlacementId " + sdkPlacementId);
        final NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(binderConfig.layoutId);
        builder.titleId = binderConfig.titleId;
        builder.textId = binderConfig.textId;
        builder.iconImageId = binderConfig.iconId;
        builder.callToActionButtonId = binderConfig.callToActionId;
        builder.mediaViewId = binderConfig.mediaViewId;
        builder.adChoicesId = binderConfig.adChoicesId;
        final NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder(builder, null);
        //初始化通用Native
        nativeAd = new NativeAd(getContext(), hostAppId, sdkPlacementId, nativeAdViewBinder);
        // The listener is set before the loader can call loadAd, so no load result is missed.
        nativeAd.setAdListener(new NativeAdListener2(this));
    }

    @Override
    public final void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Callbacks are released after the SDK ad is destroyed.
        releaseCallbacks();
    }

    @Nullable
    @Override
    public final View createView() {
        if (nativeAd != null) {
            AdLogger.logFine("Landavik：" + "createAdView");
            View adView = nativeAd.createAdView(null);
            binderConfig.attachView(adView);
            return adView;
        }
        return null;
    }

    @Override
    public final void registerView(@Nullable View view) {
        registerViews(view, null);
    }

    @Override
    public final void registerViews(@Nullable View view, List<View> views) {
        // A null root view registers nothing and installs no click tracker.
        if (nativeAd != null && view != null) {
            AdLogger.logFine("Landavik：" + "prepare");
            nativeAd.registerViewForInteraction(view, views);
            // A separate tracker reports view clicks through onAdViewClick, apart from the SDK's
            // onAdClicked path.
            new AdClickTracker(view.getContext()).track(view, new NativeViewCallback(this));
        }
    }

    @Nullable
    @Override
    public final AdViewHolder renderView(@Nullable View adView) {
        if (nativeAd != null) {
            AdLogger.logFine("Landavik：" + "renderAdView");
            nativeAd.renderAdView(adView);
        }
        // The SDK still receives a null adView; only the holder is skipped when it is null.
        return adView == null ? null : AdViewHolder.create(adView, binderConfig);
    }
}
