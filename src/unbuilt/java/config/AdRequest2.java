package config;

import androidx.annotation.NonNull;

/**
 * Config of a full-screen ad of the house networks.
 */
public class AdRequest2 extends AdConfig {

    public AdRequest2(@NonNull AdConfig.Builder builder) {
        super(builder);
    }
}
