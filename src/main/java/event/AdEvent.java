/*
 * Immutable record of a load start; the constructor copies each public field of a mutable Builder,
 * so changing the builder afterwards leaves the event as it was.
 */
package event;

import androidx.annotation.Nullable;

/**
 * Start of a load: which placement, with which config and load method.
 */
public final class AdEvent {
    public final int adType;
    @Nullable
    public final String appId;
    public final String placementId;
    public final String configId;
    public final int loadMethod;
    public final String originLoadMethod;
    @Nullable
    public final Object extra;

    public AdEvent(Builder builder) {
        adType = builder.adType;
        appId = builder.appId;
        placementId = builder.placementId;
        configId = builder.configId;
        loadMethod = builder.loadMethod;
        originLoadMethod = builder.originLoadMethod;
        extra = builder.extra;
    }

    /**
     * Plain field holder with no build step: fill the fields and pass it to the AdEvent
     * constructor; unset fields stay 0 or null.
     */
    public static final class Builder {
        public int adType;
        @Nullable
        public String appId;
        public String placementId;
        public String configId;
        public int loadMethod;
        public String originLoadMethod;
        @Nullable
        public Object extra;
    }
}
