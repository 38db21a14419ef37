/*
 * Shows a flow ad as a banner view: the constructor inflates a layout chosen by ad type, and
 * loadAd fills text and images from the flow data, wires the CTA click, binds the view and reports
 * success. Impressions are passed on to the tracker.
 */
package ads.webflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.FlowMsg;
import com.lanbelor.ads.impl.R;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdUtils;

import adcore.AdControllers;
import controller.AdController;
import app.util.CollectionUtils;

public final class FlowBannerAd extends FlowAdBase {

    public View view;

    public FlowBannerAd(@NonNull AdController adController, @NonNull FlowAdData flowAd) {
        super(adController, flowAd);
        AdLogger.logInfo("FlowBannerAd initAd");
        // adType 1003 selects the 250 layout; 1001 and any other value keep the 50 layout.
        int layoutId = R.layout._default_flow_banner_ad_layout_50;
        switch (adType) {
            case 1001:
                layoutId = R.layout._default_flow_banner_ad_layout_50;
                break;
            case 1003:
                layoutId = R.layout._default_flow_banner_ad_layout_250;
                break;
            default:
                break;
        }
        // With a null root, the root LayoutParams from the layout file are not applied while the
        // view is inflated.
        view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        AdLogger.logDebug("FlowBannerAd placementId = " + placementId);
    }

    @Override
    public void loadAd() {
        AdLogger.logInfo("FlowBannerAd loadAd");
        final AdControllers.AdLoadCallback callback = loadCallback;
        // onAdRequest is reported before any binding and onLoadSuccess only after bindView, with
        // no failure callback in between.
        callback.onAdRequest(this);

        ImageView iconIv = view.findViewById(R.id.mFlowBannerIconIv);
        TextView titleTv = view.findViewById(R.id.mFlowBannerTitleTv);
        TextView descTv = view.findViewById(R.id.mFlowBannerDescTv);
        TextView ctaTv = view.findViewById(R.id.mFlowBannerCtaTv);
        ImageView mainIv = view.findViewById(R.id.mFlowBannerMainIv);

        final FlowAdData flowAd = adData;
        FlowMsg msg = AdUtils.getFlowMsg(flowAd);
        // When no FlowMsg is available, the texts keep whatever the layout defines.
        if (msg != null) {
            titleTv.setText(msg.getTitle());
            descTv.setText(msg.getDesc());
            ctaTv.setText(msg.getCallToAction());
        }

        String iconImg = flowAd.getIconImg();
        CollectionUtils.loadImage(view, iconIv, iconImg);

        // The main image view may be missing from a layout, so it is checked for null before
        // loading.
        if (mainIv != null) {
            String mainImg = flowAd.getMainImg();
            CollectionUtils.loadImage(view, mainIv, mainImg);
        }

        // Only the CTA text reacts to clicks: it opens the jump link with the referrer campaign,
        // then reports the click.
        ctaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.openLink(getContext(), flowAd.getJumpLink(), flowAd.getReferrerCampaign());
                eventListener.onAdClicked(FlowBannerAd.this);
            }
        });

        bindView(view);
        callback.onLoadSuccess(this);
    }

    @Override
    public void onViewImpression() {
        tracker.onAdImpression(this);
    }
}
