package flownative;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;

import ad.error.AdError2;
import controller.AdWrapper;
import config.AdConfig;
import manager.AdManager;

/**
 * The flow network's full-screen loader (platform 50010, type 3). No flow full-screen ad is
 * in this tree, so every load fails through the controller listener.
 */
public final class NativeAdLoader extends AdWrapper {

    public NativeAdLoader(@NonNull AdManager manager, @NonNull AdConfig config) throws AdException {
        super(manager, config);
    }

    @Override
    public final void loadAd() {
        // Fails at once, inside loadAd, with this loader as the failed ad.
        controllerListener.onAdLoadFailure(this, AdError2.create(this, "flow full-screen ad is not supported"));
    }
}
