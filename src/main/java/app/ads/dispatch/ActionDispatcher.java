/*
 * Adapts one load listener into a FullScreenAdListener for a single direction, IN or OUT. Each
 * callback is routed to the load side (adSink) or the event side (adTarget) of that listener. Most
 * callbacks move to the main thread through runOnUiThread, with ReadyTask and EventTask carrying
 * the calls that need a mode switch or a once-only guard. Volatile flags record which once-only
 * events have already been delivered.
 */
package app.ads.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.renrafen.lib.thread.ThreadDispatcher;
import com.lanbelor.ads.ad.listener.delegate.core.Action;

import ad.Ad2;
import event.AdEvent;
import ad.error.AdError2;
import fullscreen.FullScreenCallback;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdLoadListener;
import app.ads.listener.FullScreenAdListener;

public final class ActionDispatcher implements FullScreenAdListener {

    // 一个事件分发器，负责分发广告事件到具体的回调
    @NonNull public final Action action;

    // 分发的目标回调对象具体可能是以下集合中的一个
    @NonNull public AdLoadListener adSink;
    @NonNull public AdEventListener adTarget;
    @NonNull public FullScreenCallback uiListener;
    @NonNull public final AdEventListener adTargetAlias;
    @NonNull public FullScreenAdListener eventListener;

    // 派发IN时进行标记，避免重复
    public volatile boolean inDispatched;
    // onAdReady 只派发一次的标记
    public volatile boolean outDispatched;

    public volatile boolean ready;

    // 主线程 Handler，用于把回调切到 UI 线程执行
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * On the main thread the runnable runs at once, before this call returns. From any other
     * thread it is queued on the main looper and runs later, so callers must not rely on it having
     * run.
     */
    public static void runOnUiThread(@NonNull Runnable runnable) {
        if (ThreadDispatcher.isUiThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public ActionDispatcher(@NonNull AdLoadListener listener, @NonNull Action action) {
        this.action = action;
        // Any Action other than IN or OUT is rejected with IllegalArgumentException before the
        // listener is examined.
        if (action == Action.IN || action == Action.OUT) {
            // A full-screen listener fills all four targets. A plain AdLoadListener sets only
            // adSink and leaves the event-side fields unset. A null listener fails every
            // instanceof check and ends in the RuntimeException.
            if (listener instanceof FullScreenAdListener) {
                // 全屏广告监听同时具备加载与事件回调
                uiListener = (FullScreenCallback) listener;
                adSink = listener;
                adTarget = (AdEventListener) listener;
                eventListener = (FullScreenAdListener) listener;
            } else if (listener instanceof AdLoadListener) {
                // 只有加载回调
                adSink = listener;
            } else if (listener instanceof AdEventListener) {
                adTarget = (AdEventListener) listener;
            } else {
                throw new RuntimeException("target is error.");
            }
            // adTargetAlias is final, so it keeps whatever adTarget held at this point, even if
            // adTarget is reassigned later.
            adTargetAlias = adTarget;
        } else {
            throw new IllegalArgumentException("Action must be IN or OUT.");
        }
    }

    @Override
    public final void onAdLoaded(@NonNull Ad2 ad) {
        runOnUiThread(new ReadyTask(this, ad, 1));
    }

    @Override
    public final void onAdClicked(@NonNull Ad2 ad) {
        runOnUiThread(new EventTask(this, ad, 1));
    }

    @Override
    public final void onAdShown(@NonNull Ad2 ad) {
        runOnUiThread(() -> adTarget.onAdShown(ad));
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        runOnUiThread(new ReadyTask(this, ad, 0));
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {
        // Unlike most callbacks, this one runs on the caller's thread. With OUT, every expiry is
        // forwarded. With IN, only the first is, because inDispatched stays true for the life of
        // this dispatcher.
        if (action == Action.OUT) {
            adSink.onAdExpired(ad);
        } else if (action == Action.IN && ! inDispatched) {
            inDispatched = true;
            adSink.onAdExpired(ad);
        }
    }

    @Override
    public final void onAdShowFailed(@NonNull Ad2 ad, @NonNull AdError2 error) {
        runOnUiThread(() -> adTarget.onAdShowFailed(ad, error));
    }

    @Override
    public final void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 error) {
        runOnUiThread(() -> adSink.onAdReceived(ad, error));
    }

    @Override
    public final void onAdPrepared(@NonNull AdEvent ad) {
        // Prepared and started events are forwarded only for OUT; with IN they are dropped.
        if (action == Action.OUT) {
            eventListener.onAdPrepared(ad);
        }
    }

    @Override
    public final void onRewarded(@NonNull Ad2 ad) {
        runOnUiThread(new EventTask(this, ad, 0));
    }

    @Override
    public final void onAdStarted(@NonNull AdEvent ad) {
        if (action == Action.OUT) {
            eventListener.onAdStarted(ad);
        }
    }

    @Override
    public final void onAdCompleted() {
        // Completion and dismissal are passed straight through on the caller's thread, with no hop
        // to the main thread.
        adTarget.onAdCompleted();
    }

    @MainThread
    @Override
    public final void onAdDismissed() {
        adTarget.onAdDismissed();
    }
}
