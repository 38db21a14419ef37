/*
 * Base for the ad listeners. It implements every FullScreenAdListener callback as a no-op and
 * records whether the listener sits on the IN or OUT side. Subclasses override only the events
 * they handle and branch on action. Four callbacks are final and stay empty in every subclass.
 */
package ad.listener;

import androidx.annotation.NonNull;

import ad.error.AdError2;
import ad.Ad2;
import app.ads.listener.FullScreenAdListener;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import event.AdEvent;

public class ActionAdListener implements FullScreenAdListener {

    @NonNull
    public final Action action;

    public ActionAdListener(@NonNull Action action) {
        this.action = action;
        // The field is assigned before this check, but any Action other than IN or OUT still makes
        // construction fail with IllegalArgumentException.
        if (action != Action.IN && action != Action.OUT) {
            throw new IllegalArgumentException("Action must be IN or OUT.");
        }
    }

    @Override
    public void onAdReady(@NonNull Ad2 ad) {}

    @Override
    public void onAdExpired(@NonNull Ad2 ad) {}

    @Override
    public void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 adError) {}

    @Override
    public void onAdLoaded(@NonNull Ad2 ad) {}

    @Override
    public void onAdClicked(@NonNull Ad2 ad) {}

    @Override
    public void onAdShown(@NonNull Ad2 ad) {}

    @Override
    public void onAdShowFailed(@NonNull Ad2 ad, @NonNull AdError2 adError) {}

    @Override
    public final void onAdStarted(@NonNull AdEvent requestInfo) {}

    @Override
    public void onRewarded(@NonNull Ad2 ad) {}

    @Override
    public final void onAdPrepared(@NonNull AdEvent requestInfo) {}

    @Override
    public final void onAdDismissed() {}

    @Override
    public final void onAdCompleted() {}
}
