/*
 * Holds one ad's request settings as public final fields, filled from a Builder whose public
 * fields callers set directly before passing it to the constructor. Builder(AdConfig) copies a
 * config's fields back, so a config can be turned into a builder, changed and rebuilt; the
 * subclasses' newBuilder methods start this way. platformId mirrors platform and adType mirrors
 * adTypeId, so each pair always holds one value. getScene wraps externalPlacementId in a new Scene
 * on each call.
 */
package config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.data.FlowAdData;

/**
 * Config of one ad in a request chain: its platform, ids, type, load method and eCPM.
 */
public class AdConfig {
    public final String configId;
    public final int adIndex;
    public final String originLoadMethod;
    public final int loadMethod;
    public final int platform;
    public final int platformId;
    /** The app's placement the ad is loaded for. */
    public final String externalPlacementId;
    public final String unitId;
    public final String appId;
    /** The platform's unit id. */
    public final String placementId;
    public final double ecpm;
    @Nullable
    public final Integer showCount;
    @Nullable
    public final FlowAdData flowData;
    public final int adTypeId;
    public final int adType;
    /** Network extras of the platform's request. */
    @Nullable
    public final Object extras;
    @Nullable
    public final String bidInfo;

    /**
     * Copies the builder's values at this moment, so later writes to the builder leave this config
     * unchanged; flowData and extras are object references shared with the builder.
     */
    public AdConfig(@NonNull Builder builder) {
        configId = builder.configId;
        adIndex = builder.adIndex;
        originLoadMethod = builder.originLoadMethod;
        loadMethod = builder.loadMethod;
        platform = builder.platform;
        // Builder has no platformId field, so platformId repeats platform; adType below likewise
        // repeats adTypeId.
        platformId = builder.platform;
        externalPlacementId = builder.externalPlacementId;
        unitId = builder.unitId;
        appId = builder.appId;
        placementId = builder.placementId;
        ecpm = builder.ecpm;
        showCount = builder.showCount;
        flowData = builder.flowData;
        adTypeId = builder.adTypeId;
        adType = builder.adTypeId;
        extras = builder.extras;
        bidInfo = builder.bidInfo;
    }

    /** The scene is the app's placement. */
    @NonNull
    public final Scene getScene() {
        // A new Scene on each call; its name is null when externalPlacementId is null.
        return new Scene(externalPlacementId);
    }

    public static final class Scene {
        @Nullable
        private final String name;

        public Scene(@Nullable String name) {
            this.name = name;
        }

        @Nullable
        public String getName() {
            return name;
        }
    }

    public static class Builder {
        public String configId;
        public int adIndex;
        public String originLoadMethod;
        public int loadMethod;
        public int platform;
        public String externalPlacementId;
        public String unitId;
        public String appId;
        public String placementId;
        public double ecpm;
        @Nullable
        public Integer showCount;
        @Nullable
        public FlowAdData flowData;
        public int adTypeId;
        @Nullable
        public Object extras;
        @Nullable
        public String bidInfo;

        public Builder() {
        }

        /** Starts from a copy of config. */
        public Builder(@NonNull AdConfig config) {
            // Each Builder field takes the config's value, so rebuilding an unchanged builder
            // gives the same field values; platformId and adType need no copy, as the constructor
            // derives them.
            configId = config.configId;
            adIndex = config.adIndex;
            originLoadMethod = config.originLoadMethod;
            loadMethod = config.loadMethod;
            platform = config.platform;
            externalPlacementId = config.externalPlacementId;
            unitId = config.unitId;
            appId = config.appId;
            placementId = config.placementId;
            ecpm = config.ecpm;
            showCount = config.showCount;
            flowData = config.flowData;
            adTypeId = config.adTypeId;
            extras = config.extras;
            bidInfo = config.bidInfo;
        }
    }

    /**
     * Whether the platform's ad (a banner's view, an interstitial's SDK ad) outlives the ad; no
     * config here asks for it.
     */
    public boolean shouldKeepAlive() {
        return false;
    }
}
