/*
 * Base for flow-ad controllers that keeps the FlowAdData they render; each subclass starts its
 * work in loadAd.
 */
package ads.webflow;

import androidx.annotation.NonNull;

import com.lanbelor.ads.data.FlowAdData;

import ad.nativeview.BaseAdController;
import controller.AdController;

public abstract class FlowAdBase extends BaseAdController {

    @NonNull
    public final FlowAdData adData;

    public FlowAdBase(@NonNull AdController adController, @NonNull FlowAdData adData) {
        super(adController);
        this.adData = adData;
    }

    public abstract void loadAd();
}
