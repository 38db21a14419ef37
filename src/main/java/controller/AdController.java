package controller;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ad.Ad2;
import ad.error.AdError2;
import ads.storage.AdHost;
import app.ads.tracking.AdSourceData;
import app.ads.tracking.AdSourceHolder;
import app.util.CollectionUtils;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdLoadListener;
import config.AdConfig;
import nativead.NativeAd2;

/**
 * Loads one ad of one platform for a manager; the ads it loads report to its load and event
 * listeners. Controllers of one request form a chain: when one fails, its child loads.
 */
public abstract class AdController implements Ad2, NativeAd2 {
    @NonNull
    public final AdHost adHost;
    @NonNull
    public final AdConfig adConfig;
    @NonNull
    public final Context context;
    public final int platformId;
    public final int adTypeId;
    public final int adStep;
    public final String appId;
    public final String unitId;
    public final String placementId;
    public double bidPrice;
    @Nullable
    public List<AdController> chain;
    public AdLoadListener loadListener;
    public AdEventListener eventListener;
    /**
     * One per controller; its failures go to whichever load listener is set when they happen.
     */
    public final ControllerListener controllerListener = new ControllerListener();
    /** The analytics data of this controller's request; its ads carry the same. */
    @NonNull
    public final AdSourceData adSource;

    public AdController(@NonNull AdHost adHost, @NonNull AdConfig config) {
        this.adHost = adHost;
        this.adConfig = config;
        this.context = adHost.getContext();
        this.platformId = config.platformId;
        this.adTypeId = config.adTypeId;
        this.adStep = config.adIndex;
        this.appId = config.appId;
        this.unitId = config.unitId;
        this.placementId = config.placementId;
        // The cast throws ClassCastException unless the host's context is an Activity.
        this.adSource = new AdSourceData(this, (Activity) context);
    }

    public abstract void loadAd();

    public void setLoadListener(@NonNull AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(@NonNull AdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Joins the request chain; the controller added after this one is its child.
     */
    public void bindChain(@NonNull List<AdController> chain) {
        this.chain = chain;
    }

    /** The next controller of the chain, or null. */
    public AdController getChild() {
        if (chain == null) return null;
        // indexOf matches by equals and takes the first match. Example: in [a, b, c], a's child is
        // b, and c or a controller outside the chain has none.
        int index = chain.indexOf(this);
        return index >= 0 && index + 1 < chain.size() ? chain.get(index + 1) : null;
    }

    public boolean hasChild() {
        return getChild() != null;
    }

    public int getPlatform() {
        return platformId;
    }

    public int getPlatformId() {
        return platformId;
    }

    /**
     * adStep is the config's adIndex.
     */
    public int getStep() {
        return adStep;
    }

    public double getEcpm() {
        return adConfig.ecpm;
    }

    public String getPlatformName() {
        return CollectionUtils.getAdPlatformName(platformId);
    }

    /** Called right before a loaded ad of this controller is shown; nothing to prepare here. */
    public void prepareShow() {
    }

    /** Reports an ad of this controller that could not be shown. */
    public void onShowFailed(@NonNull Ad2 ad, @NonNull AdError2 error) {
        eventListener.onAdShowFailed(ad, error);
    }

    @Override
    public int getAdStep() {
        return adStep;
    }

    @Override
    public int getAdTypeId() {
        return adTypeId;
    }

    @Override
    public int getAdPlatformId() {
        return platformId;
    }

    @Override
    public String getAdUnitId() {
        // Reports placementId, the platform's unit id, not unitId.
        return placementId;
    }

    @NonNull
    @Override
    public AdSourceHolder getResponse() {
        return adSource;
    }

    /**
     * What a controller's own load steps report: a failure goes to its load listener.
     */
    public final class ControllerListener {
        public void onAdLoadFailure(@NonNull Ad2 ad, @NonNull AdError2 error) {
            loadListener.onAdReceived(ad, error);
        }
    }
}
