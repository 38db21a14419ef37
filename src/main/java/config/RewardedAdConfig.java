/*
 * Gives rewarded ads their own AdConfig type; its Builder starts from a copy of an existing
 * config's fields.
 */
package config;

import androidx.annotation.NonNull;

/**
 * Config of a rewarded ad.
 */
public class RewardedAdConfig extends AdConfig {

    public RewardedAdConfig(@NonNull AdConfig.Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdConfig.Builder {
        public Builder(@NonNull AdConfig config) {
            super(config);
        }
    }
}
