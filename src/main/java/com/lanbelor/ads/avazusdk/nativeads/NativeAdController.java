/*
 * Holds one native ad's state (0 idle, 1 loading, 2 loaded, 3 destroyed), its single NativeAdData,
 * and the view registry built from the binder. The move from 0 to 1 posts the request notice and
 * calls AdRequester with the response callback. A titled response goes to NativeAdDataUpdater on
 * the executor, which fills the data and then moves the state to 2, posting the success task. Any
 * failure resets the state to 0 and posts the failure. Transitions are synchronized, and listener
 * calls run on AdExecutors.EXECUTOR.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adrequest.AdRequester;
import landavik.click.AdExecutors;
import landavik.click.LandavikLogger;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.data.ResponseData;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;

public final class NativeAdController {

    public final Context context;

    public final NativeAd ad;
    public final NativeAdResponseCallback responseCallback;

    /**
     * Set by NativeAd.setAdListener and read by each posted task when it runs.
     */
    public AdListener adListener;
    public final NativeAdViewRegistry viewCache;
    public final NativeAdViewBinder viewBinder;
    /**
     * Created once and overwritten in place on each successful load.
     */
    public final NativeAdData data;
    // 0 未加载，1 加载中，2 已加载，3 已销毁
    public int state;

    public NativeAdController(Context context, NativeAd ad, NativeAdViewBinder viewBinder) {
        // An Activity is replaced by its application context, which view inflation and click
        // tracking then use.
        this.context = context instanceof Activity ? context.getApplicationContext() : context;
        this.ad = ad;
        this.responseCallback = new NativeAdResponseCallback(this);
        this.viewBinder = viewBinder;
        this.viewCache = new NativeAdViewRegistry(viewBinder);
        this.data = new NativeAdData();
        this.state = 0;
    }

    /**
     * Pairs not listed are ignored and nothing is returned, so callers cannot tell whether a move
     * happened; state 3 is final and logs every request. Example: loadAd while loaded asks for 2
     * to 1, which falls to default and leaves the state at 2.
     */
    public final synchronized void attemptStateTransition(final int newState) {
        switch (state) {
            case 0:
                switch (newState) {
                    case 1:
                        state = 1;
                        // Runs with the lock held, so a response delivered synchronously re-enters
                        // this monitor and finds state 1.
                        onLoadStateLoading();
                        break;
                    case 3:
                        state = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (newState) {
                    case 2:
                        state = 2;
                        // The success notice is posted only on this 1 to 2 move, which
                        // NativeAdDataUpdater makes after writing the data.
                        AdExecutors.EXECUTOR.execute(new AdLoadSuccessTask(this));
                        break;
                    case 3:
                        state = 3;
                        break;
                    case 0:
                        // Going back to idle lets loadAd start a new request.
                        state = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (newState) {
                    case 3:
                        state = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                LandavikLogger.logConfig("FlowInterstitial destroyed. Ignoring all requests.");
                break;
            default:
                break;
        }
    }

    /**
     * 进入 加载状态
     */
    private void onLoadStateLoading() {
        // 通知广告发起请求
        AdExecutors.EXECUTOR.execute(new AdRequestNotifier(this));
        // 请求广告数据
        AdRequester.load(context, ad.getAppId(), ad.getPlacementId(), responseCallback);
    }

    /** Returns the controller to state 0, so a further loadAd() can start a new request. */
    public final void dispatchOnLoadFailure(final AdError error) {
        attemptStateTransition(0);
        // The failure is posted even when the state could not return to 0, for example after
        // destroy.
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoadFailure(ad, error);
                }
            }
        });
    }

    public static final class NativeAdResponseCallback implements AdRequester.AdCallback<ResponseData> {
        public final NativeAdController controller;

        private NativeAdResponseCallback(NativeAdController controller) {
            this.controller = controller;
        }

        @Override
        public void onResponse(ResponseData response) {
            if (!response.isSuccess()) {
                controller.dispatchOnLoadFailure(new AdError(-1, response.getMessage()));
            } else if (response.getAdData() == null) {
                controller.dispatchOnLoadFailure(new AdError(-1, "ad data is null"));
            } else {
                // The response must carry a non-empty title; otherwise it counts as a failure with
                // code -1.
                SimpleAdData simpleAdData = response.getAdData().toSimpleNativeAdData();
                if (TextUtils.isEmpty(simpleAdData.getAdTitle())) {
                    controller.dispatchOnLoadFailure(new AdError(-1, "ad no title"));
                } else {
                    // The data is written on the executor rather than on the callback's thread;
                    // the updater then moves the state to 2.
                    AdExecutors.EXECUTOR.execute(new NativeAdDataUpdater(this, simpleAdData));
                }
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(String message) {
            controller.dispatchOnLoadFailure(new AdError(-1, message));
        }
    }
}
