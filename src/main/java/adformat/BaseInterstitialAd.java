package adformat;

import androidx.annotation.NonNull;

import controller.AdController;
import fullscreen.FullScreenAdImpl;

/**
 * Base of the interstitial ads.
 */
public abstract class BaseInterstitialAd extends FullScreenAdImpl {

    public BaseInterstitialAd(@NonNull AdController controller) {
        super(controller);
    }

    public abstract void loadAd();

    /** Asks the controller for a new ad. */
    public final void requestAd() {
        // This goes to the controller, not to this ad's own loadAd.
        controller.loadAd();
    }
}
