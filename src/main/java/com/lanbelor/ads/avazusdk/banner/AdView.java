/*
 * Builds a house-network banner on FrameLayout. loadAd posts the request event to
 * AdExecutors.EXECUTOR and then asks AdRequester for the placement. A response and a failure both
 * end in one onAdLoadFailure, posted the same way. destroy drops the listener and the child views.
 */
package com.lanbelor.ads.avazusdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.data.ResponseData;

import adrequest.AdRequester;
import landavik.click.AdExecutors;

/**
 * The house network's banner view. The banner renderer (ads/banner) is not in this build, so a
 * load reports its request and then a failure.
 */
public final class AdView extends FrameLayout implements Ad {
    public final String appId;
    public final String placementId;
    public final AdSize adSize;
    /**
     * Marked volatile because tasks run on AdExecutors.EXECUTOR read it, while destroy may clear
     * it in the meantime.
     */
    private volatile AdListener adListener;

    public AdView(Context context, String appId, String placementId, AdSize adSize) {
        super(context);
        this.appId = appId;
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void loadAd() {
        AdExecutors.EXECUTOR.execute(() -> {
            // The null check happens when the task runs, so if destroy comes first, the request
            // event is dropped.
            if (adListener != null) adListener.onAdRequest(this);
        });
        AdRequester.load(getContext(), appId, placementId, new AdRequester.AdCallback<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                // The response data is not read; a response still ends as a failure.
                dispatchFailure("no banner renderer");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String message) {
                dispatchFailure(message);
            }
        });
    }

    private void dispatchFailure(String message) {
        AdExecutors.EXECUTOR.execute(() -> {
            // Sends error code -1 with the given message, for example "no banner renderer" after a
            // response.
            if (adListener != null) adListener.onAdLoadFailure(this, new AdError(-1, message));
        });
    }

    @Override
    public void destroy() {
        // Clearing the listener stops any task still queued from calling back after destroy.
        adListener = null;
        removeAllViews();
    }
}
