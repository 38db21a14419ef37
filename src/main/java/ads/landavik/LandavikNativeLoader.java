/*
 * Starts one landavik native load. It checks that the placement id, ad spec and unit id are
 * present and that the network is up, then builds a LandavikNativeAd and asks its SDK ad to load.
 * Each failed check reports through controllerListener and returns before any ad object is
 * created. The outcome of the SDK load arrives later through NativeAdListener2, which shares the
 * wrapper's attached flag with the failure branch here.
 */
package ads.landavik;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdUtils;

import config.AdRequest2;
import ad.error.AdError2;
import manager.AdManager;
import ad.nativead.BaseNativeAd;

/**
 * The landavik's  {@link BaseNativeAd} implementation
 */
public final class LandavikNativeLoader extends BaseNativeAd {
    /**
     * Any AdException raised while the base class reads the request propagates to the caller.
     */
    public LandavikNativeLoader(@NonNull AdManager manager, @NonNull AdRequest2 request) throws AdException {
        super(manager, request);
    }

    @Override
    public final void loadAd() {
        //判断placementId是否存在
        if (TextUtils.isEmpty(placementId) || adSpec == null) {
            AdLogger.logWarning("landavik native placementId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"));
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            AdLogger.logWarning("landavik adUnitId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "adUnitId is null"));
            return;
        }

        //check network available
        if (!AdUtils.isNetworkAvailable(adHost.getContext())) {
            AdLogger.logWarning("the network is unavailable");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "the network is unavailable"));
            return;
        }
        // This loader is passed as the wrapper's host controller. The wrapper reads the app id,
        // unit id and placement id from it.
        final LandavikNativeAd nativeAd = new LandavikNativeAd(this);
        AdLogger.logFine("Landavik：" + "loadAd");
        // The wrapper's constructor always assigns this field, so the else branch is reached only
        // if it was left null.
        if (nativeAd.nativeAd != null) {
            //load ad when created the succeed
            nativeAd.nativeAd.loadAd();
        } else if (!nativeAd.attached) {
            // Setting attached before reporting means this failure and any later listener callback
            // cannot both be delivered.
            nativeAd.attached = true;
            // Unlike the checks above, this failure goes to loadCallback.onLoadFailure rather than
            // controllerListener.
            nativeAd.loadCallback.onLoadFailure(nativeAd, AdError2.create(nativeAd, "Failed to build Native"));
        }
    }
}
