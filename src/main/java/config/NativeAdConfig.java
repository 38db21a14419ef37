/*
 * Gives native ads their own AdConfig type; newBuilder returns a Builder prefilled from an
 * existing config, ready to change and pass to the constructor.
 */
package config;

import androidx.annotation.NonNull;

/**
 * Config of a native ad.
 */
public class NativeAdConfig extends AdConfig {

    public NativeAdConfig(@NonNull AdConfig.Builder builder) {
        super(builder);
    }

    @NonNull
    public static Builder newBuilder(@NonNull AdConfig config) {
        return new Builder(config);
    }

    public static final class Builder extends AdConfig.Builder {
        public Builder(@NonNull AdConfig config) {
            super(config);
        }
    }
}
