/*
 * Writes one fine-level log line per ad lifecycle callback and does nothing else with the ad. Each
 * overridden callback passes a fixed event label to logEvent, prefixed with a tag for the IN or
 * OUT side. Request events are logged only on the IN side.
 */
package ad.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.error.AdError2;
import ad.Ad2;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.utils.AdLogger;

/**
 * 广告LOG日志日志打印
 */
public final class AdLifecycleLogger extends ActionAdListener {

    public final String tag;

    public AdLifecycleLogger(@NonNull Action action) {
        super(action);
        // The tag is "AdLifecycleLog:in:" for IN and "AdLifecycleLog:out:" otherwise, which after
        // the parent's check means OUT.
        this.tag = String.format("AdLifecycleLog:%s:", (action == Action.IN) ? "in" : "out");
    }

    @Override
    public final void onAdLoaded(@NonNull Ad2 ad) {
        logEvent(ad, "onAdClosed");
    }

    @Override
    public final void onAdClicked(@NonNull Ad2 ad) {
        logEvent(ad, "onAdClick");
    }

    @Override
    public final void onAdShown(@NonNull Ad2 ad) {
        logEvent(ad, "onAdShow");
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        logEvent(ad, "onAdLoadSuccess");
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {
        if (action == Action.IN) {
            logEvent(ad, "onAdRequest");
        }
    }

    @Override
    public final void onAdShowFailed(@NonNull Ad2 ad, @NonNull AdError2 adError2) {
        logEvent(ad, String.format("onAdFailedToShow:%s", adError2.getCacheKey()));
    }

    @Override
    public final void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 adError2) {
        logEvent(ad, String.format("onAdLoadFailure:%s,%s", adError2.errorCode, adError2.errorMsg));
    }

    @Override
    public final void onRewarded(@NonNull Ad2 ad) {
        logEvent(ad, "onUserEarnedReward");
    }

    /**
     * Produces "tag ==> event # ad", for example "AdLifecycleLog:out: ==> onAdShow # " followed by
     * the ad's toString(); a null ad prints as "null".
     */
    public final void logEvent(@Nullable Ad2 ad, @NonNull String event) {
        AdLogger.logFine(String.format("%s ==> %s # %s", tag, event, ad));
    }
}
