package controller;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;

import ads.storage.AdHost;
import config.AdConfig;

/**
 * A controller that wraps one platform SDK's ads.
 */
public abstract class AdWrapper extends AdController {

    /**
     * AdException is never thrown here; subclass constructors may throw it.
     */
    public AdWrapper(@NonNull AdHost adHost, @NonNull AdConfig config) throws AdException {
        super(adHost, config);
    }
}
