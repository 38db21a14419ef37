/*
 * Base for native ads built on AdWrapper; it keeps the request's view configuration so subclasses
 * can lay out the ad view from it.
 */
package ad.nativead;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;

import app.image.AdViewConfig;
import controller.AdWrapper;
import manager.AdManager;
import config.AdRequest2;

public abstract class BaseNativeAd extends AdWrapper {

    @NonNull
    public final AdViewConfig adSpec;

    public BaseNativeAd(@NonNull AdManager manager, @NonNull AdRequest2 params) throws AdException {
        super(manager, params);
        adSpec = params.viewConfig;
    }
}
