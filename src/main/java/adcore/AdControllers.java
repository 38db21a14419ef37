package adcore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.ad.IAdAnalytics;
import com.lanbelor.ads.admob.utils.AdViewAttachHelper;

import ad.Ad2;
import ad.error.AdError2;
import app.ads.listener.AdEventListener;
import app.ads.tracking.AdSourceData;
import app.ads.tracking.AdSourceHolder;
import app.ads.track.AdImpressionTracker;
import config.AdConfig;
import controller.AdController;
import manager.AdManager;
import nativead.NativeAd2;

/**
 * Base of the ads a controller loads. The ad reports its load through loadCallback to its
 * controller's load listener, and its shows and clicks to eventListener.
 */
public abstract class AdControllers implements Ad2, NativeAd2, IAdAnalytics {
    @NonNull
    public final AdController controller;
    @NonNull
    public final AdConfig adConfig;
    @NonNull
    public final Context context;
    public final String appId;
    public final String unitId;
    /** The platform's unit id. */
    public final String placementId;
    public final int adType;
    public final int adFormat;
    public final LoadParams loadParams;
    public double ecpm;
    public boolean loadFinished;
    /** Set when the engine records the ad as loaded. */
    public long loadedTime;
    @NonNull
    public final AdLoadCallback loadCallback = new AdLoadCallback();
    /**
     * This is the same object as loadCallback, under a second name.
     */
    @NonNull
    public final AdLoadCallback loadListener = loadCallback;
    public final AdEventListener eventListener;
    @NonNull
    public final AdViewAttachHelper<AdControllers> consentTracker = new AdViewAttachHelper<>(this);
    @NonNull
    public final AdImpressionTracker tracker;

    /**
     * The constructor copies the controller's values once. Step and platform id are instead read
     * live from the controller by their getters.
     */
    public AdControllers(@NonNull AdController controller) {
        this.controller = controller;
        this.adConfig = controller.adConfig;
        this.context = controller.context;
        this.appId = controller.appId;
        this.unitId = controller.unitId;
        this.placementId = controller.placementId;
        this.adType = controller.adTypeId;
        this.adFormat = controller.adTypeId;
        this.loadParams = new LoadParams(String.valueOf(adConfig.loadMethod));
        // ecpm is mutable. It starts at the config's eCPM, and getValue returns whatever it holds
        // now.
        this.ecpm = adConfig.ecpm;
        this.eventListener = controller.eventListener;
        this.tracker = new AdImpressionTracker(context, this);
        this.adSource = controller.adSource;
    }

    /** The controller an ad or controller belongs to. */
    public static AdController getOwnerController(@Nullable Ad2 ad) {
        // A controller counts as its own owner. Any other Ad2, or null, gives null, so callers
        // must handle that.
        if (ad instanceof AdController) return (AdController) ad;
        if (ad instanceof AdControllers) return ((AdControllers) ad).controller;
        return null;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public AdManager adRequest() {
        // This casts the controller's host and throws ClassCastException when the host is no
        // AdManager.
        return (AdManager) controller.adHost;
    }

    public int step() {
        return controller.adStep;
    }

    public int platformId() {
        return controller.platformId;
    }

    public int getPlatformId() {
        return controller.platformId;
    }

    public String placementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAmberAppId() {
        return appId;
    }

    @Nullable
    public String getChainId() {
        // It goes through adRequest, so it throws as that cast does.
        return adRequest().requestId();
    }

    /** The ad's eCPM, which is its value. */
    public double getValue() {
        return ecpm;
    }

    @Override
    public int getAdStep() {
        return controller.adStep;
    }

    @Override
    public int getAdTypeId() {
        return adType;
    }

    @Override
    public int getAdPlatformId() {
        return controller.platformId;
    }

    @Override
    public String getAdUnitId() {
        // This answers the placement id. The config's unitId is returned by getUnitId instead.
        return placementId;
    }

    @NonNull
    @Override
    public AdSourceHolder getResponse() {
        return adSource;
    }

    @Nullable
    @Override
    public Object getAdSourceHolder() {
        return adSource;
    }

    public static final class LoadParams {
        public final String loadMethod;

        public LoadParams(String loadMethod) {
            this.loadMethod = loadMethod;
        }
    }

    /**
     * The ad's load steps, passed on to its controller's load listener: a request, a fill, a
     * failure.
     */
    public final class AdLoadCallback {
        public void onAdRequest(@NonNull Ad2 ad) {
            // The load listeners take the request as onAdExpired, which starts the load timeout.
            controller.loadListener.onAdExpired(ad);
        }

        /**
         * A fill reaches the controller's listener as onAdReady.
         */
        public void onLoadSuccess(@NonNull Ad2 ad) {
            controller.loadListener.onAdReady(ad);
        }

        public void onLoadFailure(@NonNull Ad2 ad, @NonNull AdError2 error) {
            // A failure reaches the listener as onAdReceived, together with its error.
            controller.loadListener.onAdReceived(ad, error);
        }
    }

    /** Its controller's analytics data, which AdStatsListener reads; a bidder adds its bid ids. */
    @NonNull
    public final AdSourceData adSource;
}
