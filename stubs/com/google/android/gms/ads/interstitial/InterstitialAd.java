// Stand-in for Google Mobile Ads (play-services-ads), written from this app's callers.
// Draws nothing. A load answers "no fill" unless MobileAds.testFill is set; show() of a filled ad
// reports showed and impression. Test hooks (tests only): dismiss() closes the ad on screen,
// paid(AdValue) has it report the value the test gives as earned.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {
    private static InterstitialAd showing;

    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.testFill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /**
     * A second show() of the same ad reports showed again here, while the SDK reports a failure to
     * show instead.
     */
    public void show(Activity activity) {
        showing = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
    }

    // Test hook: the user closes the ad on screen.
    public static void dismiss() {
        InterstitialAd ad = showing;
        showing = null;
        if (ad != null && ad.callback != null) {
            ad.callback.onAdDismissedFullScreenContent();
        }
    }

    // Test hook: the ad on screen earns the value the test gives.
    public static void paid(AdValue value) {
        InterstitialAd ad = showing;
        if (ad != null && ad.paidListener != null) {
            ad.paidListener.onPaidEvent(value);
        }
    }
}
