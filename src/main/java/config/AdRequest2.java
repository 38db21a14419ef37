package config;

import androidx.annotation.NonNull;

import app.image.AdViewConfig;

/**
 * Config of a full-screen ad of the house networks.
 */
public class AdRequest2 extends AdConfig {

    /**
     * Takes any AdConfig.Builder; viewConfig starts null and must be set separately.
     */
    public AdRequest2(@NonNull AdConfig.Builder builder) {
        super(builder);
    }

    /** Layout of the native ad this config requests; set by whoever shows native ads. */
    public AdViewConfig viewConfig;
}
