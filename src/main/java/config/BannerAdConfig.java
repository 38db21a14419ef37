package config;

import androidx.annotation.NonNull;

/**
 * Config of a banner ad.
 */
public class BannerAdConfig extends AdConfig {

    public BannerAdConfig(@NonNull AdConfig.Builder builder) {
        super(builder);
    }

    /**
     * A builder holding config's fields; passing it to the constructor gives a banner config with
     * the same fields.
     */
    @NonNull
    public static Builder newBuilder(@NonNull AdConfig config) {
        return new Builder(config);
    }

    /**
     * Adds only the type to AdConfig.Builder.
     */
    public static final class Builder extends AdConfig.Builder {
        public Builder(@NonNull AdConfig config) {
            super(config);
        }
    }

    /** The banner's kind; only 1001 (native banner) can be bid on. Not read from the config yet, so 0. */
    public int bannerType;
}
