/*
 * Connects an InterstitialAd to AdRequester by keeping the context and ad the request needs, plus
 * a callback that turns the response into a state change and a listener call. Every failure
 * reports an error with code -1 and then destroys the ad, so a new InterstitialAd is needed to
 * retry. The failures are a failed response, missing data, an empty title, or a request failure.
 * Only a titled ad moves the state to 2 and hands its data to the ad.
 */
package com.lanbelor.ads.avazusdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adrequest.AdRequester;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.data.ResponseData;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;

public final class InterstitialAdController {

    public final InterstitialResponseCallback responseCallback = new InterstitialResponseCallback(this);

    public final Context appContext;
    public final InterstitialAd ad;

    public InterstitialAdController(Context context, InterstitialAd interstitialAd) {
        // An Activity is replaced by its application context, so the controller does not hold the
        // Activity.
        this.appContext = context instanceof Activity ? context.getApplicationContext(): context;
        this.ad = interstitialAd;
    }

    public static final class InterstitialResponseCallback implements AdRequester.AdCallback<ResponseData> {
        private InterstitialAdController controller;

        private InterstitialResponseCallback(InterstitialAdController controller) {
            this.controller = controller;
        }

        @Override
        public void onResponse(ResponseData response) {
            if (!response.isSuccess()) {
                InterstitialAd ad = this.controller.ad;
                ad.dispatchOnAdLoadFailure(new AdError(- 1, response.getMessage()));
                ad.attemptStateTransition(4);
            } else if (response.getAdData() == null) {
                InterstitialAd ad = this.controller.ad;
                ad.dispatchOnAdLoadFailure(new AdError(- 1, "ad data is null"));
                ad.attemptStateTransition(4);
            } else {
                SimpleAdData simpleAdData = response.getAdData().toSimpleInterstitialAdData();
                if (TextUtils.isEmpty(simpleAdData.getAdTitle())) {
                    // 广告数据可解析，但没有标题。
                    InterstitialAd ad = this.controller.ad;
                    ad.dispatchOnAdLoadFailure(new AdError(- 1, "ad no title"));
                    ad.attemptStateTransition(4);
                } else {
                    // 真正的加载完成。
                    this.controller.ad.attemptStateTransition(2);
                    this.controller.ad.dispatchOnAdLoadSuccess(simpleAdData);
                }
            }
        }

        /**
         * Nothing is done on completion; the outcome is handled in onResponse and onFailure.
         */
        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(String message) {
            InterstitialAd ad = this.controller.ad;
            ad.dispatchOnAdLoadFailure(new AdError(- 1, message));
            ad.attemptStateTransition(4);
        }
    }
}
