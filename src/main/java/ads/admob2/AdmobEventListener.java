/*
 * Turns AdMob ad-listener callbacks into calls on the owning native ad. A load failure clears its
 * reported flag and, the first time only, reports the failure to the load callback. An ad opening
 * counts as a click for the event listener. Clicks and impressions go to the viewability tracker,
 * and an impression is also passed to the impression manager for revenue tracking.
 */
package ads.admob2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ad.error.AdError2;
import revenue.ImpressionEventManager;

public final class AdmobEventListener extends AdListener {
    public final AdmobNativeAd owner;

    public AdmobEventListener(AdmobNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        owner.reported = false;
        // attached works as a one-time guard: once it is true, later failures still clear reported
        // but no longer reach loadCallback.
        if (!owner.attached) {
            //首次上报失败需要告诉外部广告加载失败
            owner.attached = true;

            owner.loadCallback.onLoadFailure(owner,
                    new AdError2<>(owner, loadAdError.getCode(), loadAdError.getMessage()));
        }
    }

    @Override
    public void onAdOpened() {
        owner.eventListener.onAdClicked(owner);
    }

    @Override
    public void onAdClicked() {
        owner.viewabilityTracker.onAdClicked(owner);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdImpression() {
        owner.viewabilityTracker.onAdImpression(owner);

        // report ad impr revenue
        ImpressionEventManager.instance.trackImpression(owner);
    }
}
