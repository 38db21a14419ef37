/*
 * Sits on the incoming (IN) side between a loader and the ListenerProxy. Each load result passes
 * through the lifecycle-logging and stats listeners, then the proxy, then the cache listener.
 * After a ready ad has been fanned out, its eCPM is recorded as a running maximum, per ad unit and
 * per ad-type bucket, in EcpmRecorder's shared map. A delayed write message is rescheduled
 * whenever either maximum rises.
 */
package app.ads.dispatch;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.ad.listener.delegate.core.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import ad.Ad2;
import ecpm.EcpmRecorder;
import ecpm.VirtualEcpmAd;
import ad.error.AdError2;
import app.ads.listener.AdLoadListener;
import app.ads.listener.FullScreenAdListener;
import app.ads.loader.ListenerProxy;
import ad.listener.AdCacheListener;
import ad.listener.AdLifecycleLogger;
import ad.listener.AdStatsListener;
import naming.AdTypeNames;
import wrapper.NestedAdWrapper;

public final class RevenueAdListener implements AdLoadListener<Ad2> {

    @NonNull public final AdLoadListener next;
    public final ArrayList preListeners = new ArrayList<>();
    public final ArrayList postListeners = new ArrayList<>();

    public RevenueAdListener(@NonNull ListenerProxy dispatcher) {
        next = dispatcher;

        // INTERNAL LISTENERS
        preListeners.add(new AdLifecycleLogger(Action.IN));
        preListeners.add(new AdStatsListener(Action.IN));
        postListeners.add(new AdCacheListener(Action.IN));
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdReady(ad);
        }
        next.onAdReady(ad);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdReady(ad);
        }

        // The eCPM is recorded only after every listener has seen the ad, so if a listener throws,
        // the recording is skipped.
        recordAdEcpm(ad);
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdExpired(ad);
        }
        next.onAdExpired(ad);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdExpired(ad);
        }
    }

    @Override
    public final void onAdReceived(@Nullable Ad2 ad, @NonNull AdError2 error) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdReceived(ad,error);
        }
        next.onAdReceived(ad, error);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdReceived(ad, error);
        }
    }

    private static void recordAdEcpm(@NonNull Ad2 ad) {
        EcpmRecorder recorder = EcpmRecorder.INSTANCE;
        // 包装广告按其内部的真实广告记录
        Ad2 realAd;
        // A wrapper is unwrapped to get the type and eCPM, but the per-unit key below still uses
        // the outer ad's unit id.
        if (ad instanceof NestedAdWrapper) {
            realAd = ((NestedAdWrapper) ad).getWrappedAd();
        } else {
            realAd = ad;
        }
        // Only type ids 1, 2 and 3 are tracked. Any other type, or a wrapper with no inner ad,
        // returns without touching the map.
        if (realAd == null || !Arrays.asList(1, 2, 3).contains(realAd.getAdTypeId())) {
            return;
        }
        Double ecpm;
        if (realAd instanceof VirtualEcpmAd) {
            ecpm = ((VirtualEcpmAd) realAd).getEcpm();
        } else {
            // An ad without a virtual eCPM gets -1.0, so the next check drops it along with zero
            // and negative values.
            ecpm = -1.0;
        }
        if (ecpm <= 0.0) {
            return;
        }
        boolean changed = false;
        Map<String, Double> ecpmMap = recorder.ecpmMap;
        Double oldEcpm = ecpmMap.get(ad.getAdUnitId());
        // Keeps the highest value seen. For example, if unit "u" holds 0.8, a new 1.2 replaces it,
        // while a new 0.5 leaves it unchanged and does not set changed.
        if (oldEcpm == null || ecpm > oldEcpm) {
            EcpmRecorder.log("record ecpm , unitId = " + ad.getAdUnitId() + ", oldEcpm = " + oldEcpm + " , newEcpm = " + ecpm);
            ecpmMap.put(ad.getAdUnitId(), ecpm);
            changed = true;
        }
        String typeKey;
        // Type 3 goes to the interstitial bucket, and types 1 and 2 share the other bucket.
        if (realAd.getAdTypeId() == 3) {
            typeKey = "ecpm_interstitial";
        } else {
            typeKey = "ecpm_other";
        }
        Double oldTypeEcpm = ecpmMap.get(typeKey);
        if (oldTypeEcpm == null || ecpm > oldTypeEcpm) {
            EcpmRecorder.log("record ecpm , " + AdTypeNames.getName(realAd.getAdTypeId()) + " , oldEcpm = " + oldTypeEcpm + " , newEcpm = " + ecpm);
            ecpmMap.put(typeKey, ecpm);
            changed = true;
        }
        if (changed) {
            // 只保留最新一条待发送的写入消息
            Handler handler = recorder.handler;
            // Any pending write (what = 1) is dropped and a new one is queued 15 seconds out. A
            // burst of increases therefore produces a single write, 15 seconds after the last
            // increase.
            if (handler.hasMessages(1)) {
                EcpmRecorder.log("record ecpm , remove WRITE_SHARE_MESSAGE");
                handler.removeMessages(1);
            }
            EcpmRecorder.log("record ecpm , send WRITE_SHARE_MESSAGE");
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessageDelayed(message, 15000L);
        }
    }
}
