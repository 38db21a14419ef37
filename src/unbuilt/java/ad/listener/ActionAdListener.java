package ad.listener;

import androidx.annotation.NonNull;

import ad.error.AdError2;
import ads.model.Ad;
import app.ads.listener.FullScreenAdListener;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import config.AdRequestInfo;

/**
 * Base listener bound to one side, IN or OUT; every callback is empty, so subclasses override only
 * what they need.
 */
public class ActionAdListener implements FullScreenAdListener {

    @NonNull
    public final Action action;

    public ActionAdListener(@NonNull Action action) {
        this.action = action;
        // Any other Action throws, so subclasses can rely on action being exactly IN or OUT.
        if (action != Action.IN && action != Action.OUT) {
            throw new IllegalArgumentException("Action must be IN or OUT.");
        }
    }

    @Override
    public void onAdClosed(@NonNull Ad ad) {}

    @Override
    public void onAdClick(@NonNull Ad ad) {}

    @Override
    public void onAdShow(@NonNull Ad ad) {}

    @Override
    public void onAdFailedToShow(@NonNull Ad ad, @NonNull AdError2 adError) {}

    @Override
    public final void onRequestStart(@NonNull AdRequestInfo requestInfo) {}

    @Override
    public void onUserEarnedReward(@NonNull Ad ad) {}

    @Override
    public final void onRequestFinish(@NonNull AdRequestInfo requestInfo) {}

    @Override
    public final void onLoadFinish() {}

    @Override
    public final void onLoadStart() {}
}
