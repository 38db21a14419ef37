/*
 * Wraps an SDK native ad for the host ad framework. The constructor copies the view ids from the
 * request's layout config into an SDK view binder, creates the SDK ad, and attaches a
 * NativeAdListener2 that points back at this wrapper. The loader then calls loadAd on the nativeAd
 * field, and the listener fills in the wrapper's text and image fields. createAdView inflates
 * through the SDK, and bindClickTracker renders into that view and returns an AdViewHolder.
 * registerViewWithClickables hands interaction to the SDK and starts an AdClickTracker whose
 * trigger reports the ad as shown. destroy tears down the SDK ad before releasing the wrapper.
 */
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

    /**
     * Assigned once in the constructor, but every method below still tests it for null before use.
     */
    @NonNull
    public NativeAd nativeAd;

    public LandavikNativeAd(@NonNull AdController host) {
        super(host);
        // The request's layout config; its view ids feed the SDK binder below and the AdViewHolder
        // built in bindClickTracker.
        binderConfig = styleConfig;
        AdLogger.logFine("Landavik：" + "initAd==>" + "HostAppId " + appId + " HostAdUnitId " + unitId + " SdkAppId " + adConfig.appId + " SdkPlacementId " + placementId);
        // Each binder id is copied from the same config that bindClickTracker later passes to
        // AdViewHolder, so the SDK and the holder look up the same views.
        final NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(binderConfig.layoutId);
        builder.titleId = binderConfig.titleId;
        builder.textId = binderConfig.descId;
        builder.iconImageId = binderConfig.iconId;
        builder.callToActionButtonId = binderConfig.ctaId;
        builder.mediaViewId = binderConfig.mainImageId;
        builder.adChoicesId = binderConfig.optionsId;
        final NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder(builder, null);
        //初始化通用Native
        nativeAd = new NativeAd(getContext(), appId, placementId, nativeAdViewBinder);
        // The listener keeps this wrapper as its owner. It reports load results through
        // loadCallback and clicks through eventListener.
        nativeAd.setAdListener(new NativeAdListener2(this));
    }

    @Override
    public final void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The cached view is released after the SDK ad is destroyed.
        release();
    }

    @Nullable
    @Override
    public final View createAdView() {
        if (nativeAd != null) {
            AdLogger.logFine("Landavik：" + "createAdView");
            View adView = nativeAd.createAdView(null);
            // The config sees the freshly inflated view before it is returned to the caller.
            binderConfig.onViewCreated(adView);
            return adView;
        }
        return null;
    }

    @Override
    public final void registerView(@Nullable View view) {
        // Behaves like registerViewWithClickables with no explicit list of clickable views.
        registerViewWithClickables(view, null);
    }

    @Override
    public final void registerViewWithClickables(@Nullable View view, List<View> views) {
        // With a null view nothing is registered and no tracker is started.
        if (nativeAd != null && view != null) {
            AdLogger.logFine("Landavik：" + "prepare");
            nativeAd.registerViewForInteraction(view, views);
            // A separate tracker reports the view as shown; clicks come through the SDK's
            // onAdClicked path.
            new AdClickTracker(view.getContext()).track(view, new NativeViewCallback(this));
        }
    }

    @Nullable
    @Override
    public final AdViewHolder bindClickTracker(@Nullable View adView) {
        if (nativeAd != null) {
            AdLogger.logFine("Landavik：" + "renderAdView");
            nativeAd.renderAdView(adView);
        }
        // A holder is built whenever adView is non-null, even when there is no SDK ad to render
        // into it.
        return adView == null ? null : AdViewHolder.create(adView, binderConfig);
    }
}
