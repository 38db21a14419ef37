/*
 * Loads banner flow ads: loadAd checks the placement id, the flow data and the network, then hands
 * loading to WebViewFlowAd or FlowBannerAd depending on the flow data. Each failed check reports
 * onAdLoadFailure and returns before any controller is made.
 */
package ads.webflow;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdUtils;

import ad.error.AdError2;
import ad.nativeview.AdBaseHolder;
import config.BannerAdConfig;
import manager.AdManager;

public final class FlowAdLoader extends AdBaseHolder {

    public final FlowAdData flowAd;

    public FlowAdLoader(@NonNull AdManager adManager, @NonNull BannerAdConfig config) throws AdException {
        super(adManager, config);
        // The flow data is cast without a type check; a null value is caught in loadAd rather than
        // here.
        flowAd = (FlowAdData) config.flowData;
    }

    @Override
    public final void loadAd() {
        // Check the parameters that have been already carry among constructor.
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logError("flow placementId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"));
            return;
        }
        if (flowAd == null) {
            AdLogger.logError("flow ad data is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "FlowAdData is null"));
            return;
        }
        if (! AdUtils.isNetworkAvailable(context)) {
            AdLogger.logError("the network is unavailable");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "the network is unavailable"));
            return;
        }

        // isWebAd is tested first, so flow data that passes both tests gets WebViewFlowAd, and
        // data passing neither reports a load failure.
        FlowAdBase adController = null;
        // 逻辑判别工厂
        if (FlowAdData.isWebAd(flowAd)) {
            adController = new WebViewFlowAd(this, flowAd);
        } else if (FlowAdData.isSourceSetAd(flowAd)) {
            adController = new FlowBannerAd(this, flowAd);
        }

        if (adController == null) {
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "FlowBannerAd is null."));
        } else {
            adController.loadAd();
        }
    }
}
