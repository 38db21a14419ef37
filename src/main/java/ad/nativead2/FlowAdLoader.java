/*
 * Builds a native ad from flow data supplied with the request; loadAd itself makes no network
 * request. loadAd checks unit id, placement id, flow data and network in that order, reports the
 * first failure to controllerListener and stops. Otherwise it builds a NativeAdContainer from the
 * flow images, link and message text, and reports it through the container's load callback.
 */
package ad.nativead2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import adcore.AdControllers;
import ad.error.AdError2;
import manager.AdManager;
import ad.nativead.BaseNativeAd;
import config.AdRequest2;
import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.FlowMsg;
import com.lanbelor.ads.excetion.AdException;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdUtils;

public final class FlowAdLoader extends BaseNativeAd {

    public final FlowAdData flowAdData;

    public FlowAdLoader(@NonNull AdManager adManager, @NonNull AdRequest2 adRequest2) throws AdException {
        super(adManager, adRequest2);
        // The request's flowData must be a FlowAdData or this cast throws ClassCastException; a
        // null flowData is kept as null and rejected later by loadAd.
        flowAdData = (FlowAdData) adRequest2.flowData;
    }

    @Override
    public final void loadAd() {
        if (TextUtils.isEmpty(unitId)) {
            AdLogger.debug("flow adUnitId is null");
            // Each failure uses AdError2.create, so the error code is -1 and step, type and
            // platform come from this loader.
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "adUnitId is null"));
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.debug("flow native placementId is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"));
            return;
        }
        if (flowAdData == null) {
            AdLogger.debug("FlowAdData is null");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "Flow ad data is null"));
            return;
        }
        if (!AdUtils.isNetworkAvailable(context)) {
            AdLogger.debug("the network is unavailable");
            controllerListener.onAdLoadFailure(this, AdError2.create(this, "the network is unavailable"));
            return;
        }
        final NativeAdContainer nativeAdView = new NativeAdContainer(FlowAdLoader.this);
        nativeAdView.iconImageUrl = flowAdData.getIconImg();
        nativeAdView.mainImageUrl = flowAdData.getMainImg();
        nativeAdView.jumpLink = flowAdData.getJumpLink();
        final FlowMsg flowMsg = AdUtils.getFlowMsg(flowAdData);
        // Without a message the title, description and call to action are left unset on the
        // container.
        if (flowMsg != null) {
            nativeAdView.title = flowMsg.getTitle();
            nativeAdView.description = flowMsg.getDesc();
            nativeAdView.callToAction = flowMsg.getCallToAction();
        }
        // The ad is reported requested and then loaded at once, in that order.
        final AdControllers.AdLoadCallback adCallback = nativeAdView.loadCallback;
        adCallback.onAdRequest(nativeAdView);
        adCallback.onLoadSuccess(nativeAdView);
    }
}
