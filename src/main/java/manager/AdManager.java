package manager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;
import com.lanbelor.ads.excetion.AdException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ad.config.AdConfigManager;
import ad.error.AdError2;
import adlistener.ListenerAdapter;
import ads.storage.AdHost;
import app.ads.dispatch.AdEventDispatcher;
import app.ads.loader.Loader;
import controller.AdController;
import controller.AdWrapper;
import naming.AdTypeNames;
import request.AdLoadRequest;

/**
 * Loads the ads of one of the app's placements: load() asks AdConfigManager for the placement's
 * chain, which builds the controllers through createAd and starts a loader; every event reaches
 * the app through listener.
 */
public abstract class AdManager implements AdHost {
    @NonNull
    public final Context context;
    @NonNull
    public final String placementId;
    @Nullable
    public final String appId;
    /** The managers here load full-screen ads: type 3, interstitial. */
    public final int adType = 3;
    @NonNull
    public final AdEventDispatcher listener;
    @NonNull
    public final TopValueFilter topValueFilter = new TopValueFilter();
    @NonNull
    public final LoadHelper loadHelper = new LoadHelper();
    public boolean adOverflow;
    public boolean destroyed;
    @NonNull
    private final NameResolver state = new NameResolver(this);
    @Nullable
    private String requestId;

    public AdManager(@NonNull Activity activity, @NonNull String placementId, @NonNull ListenerAdapter listener) {
        this.context = activity;
        this.placementId = placementId;
        AmberAdSdk.InitialConfig initialConfig = AmberAdSdk.getInstance().getInitialConfig();
        // Without an initial config, appId is null and the config is looked up with a null app id.
        this.appId = initialConfig == null ? null : initialConfig.appId;
        this.listener = new AdEventDispatcher(listener);
        // Points the revenue listener back at this manager before any load can start.
        this.listener.revenueListener.owner = this;
    }

    public abstract void setCallback(adloader.Loader callback);

    @Nullable
    public abstract AdWrapper createAd(@NonNull AdManager manager, int index, @NonNull ControllerData ad,
                                       @NonNull AdData wrapper) throws AdException;

    /** Starts a new request of this placement. */
    public void load() {
        // A new id for each load; requestId() is null until the first load.
        requestId = UUID.randomUUID().toString();
        AdConfigManager.getInstance().loadAdConfig(appId, placementId, new AdLoadRequest(this));
    }

    /** Ends the request with an error that no ad carries. */
    public void reportError(@NonNull String message) {
        // No ad and code −1, so the failure is tied to no ad.
        listener.onAdReceived(null, new AdError2(null, -1, message));
    }

    public void addLoader(@NonNull Loader loader) {
        // Loaders are kept until destroy, which destroys each one.
        loadHelper.loaders.add(loader);
    }

    /** Id of the current request; the ads of one request share it. */
    @Nullable
    public String requestId() {
        return requestId;
    }

    @Override
    public void destroy() {
        // Set before cancelling, so isReady is false from here on.
        destroyed = true;
        loadHelper.cancel();
    }

    @Override
    public void onClose() {
        // Closing ends the manager, the same as destroy.
        destroy();
    }

    @NonNull
    @Override
    public String getAdType() {
        return AdTypeNames.getName(adType);
    }

    @Override
    public boolean isReady() {
        // Only says the manager is not destroyed, not that an ad is loaded.
        return !destroyed;
    }

    @NonNull
    @Override
    public String getPlacementId() {
        return placementId;
    }

    @NonNull
    @Override
    public NameResolver getState() {
        return state;
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    /** The loaders of this manager's requests; cancel destroys them. */
    public static final class LoadHelper {
        public final List<Loader> loaders = new ArrayList<>();

        public void cancel() {
            // Destroys the loaders in the order they were added, then empties the list, so a
            // second cancel does nothing.
            for (Loader loader : loaders) {
                loader.destroy();
            }
            loaders.clear();
        }
    }

    /**
     * Drops AdMob ads whose price is over the top value of the chain; no top value is set here,
     * so no ad is over it.
     */
    public static final class TopValueFilter {
        public boolean isOverValue(@NonNull AdController ad) {
            return false;
        }
    }
}
