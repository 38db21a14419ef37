/*
 * Abstract AdWrapper subtype that only forwards an AdManager and a BannerAdConfig to the parent
 * constructor, which may throw AdException.
 */
package ad.nativeview;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;

import config.BannerAdConfig;
import controller.AdWrapper;
import manager.AdManager;

public abstract class AdBaseHolder extends AdWrapper {

    public AdBaseHolder(@NonNull AdManager params, @NonNull BannerAdConfig adConfig) throws AdException {
        super(params, adConfig);
    }
}
