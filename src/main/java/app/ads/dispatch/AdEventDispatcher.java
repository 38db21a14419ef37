/*
 * Fans out outgoing (OUT) ad events to three stages in a fixed order: the pre-listeners, then the
 * DelegateListener that wraps the app's callback, then the post-listeners for statistics,
 * lifecycle logging and caching. Each FullScreenAdListener callback becomes one or two calls on
 * the delegate, and a few events skip the delegate entirely. The delegate calls its target only
 * while the owning manager is not destroyed, and always calls its own listener list.
 */
package app.ads.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.utils.AdLoadUtils;

import java.util.ArrayList;

import ad.Ad2;
import ad.RewardedAd;
import adlistener.ListenerAdapter;
import callback.AdCallback;
import callback.BannerCallback;
import callback.NativeCallback;
import callback.RewardedCallback;
import event.AdEvent;
import ad.error.AdError2;
import fullscreen.CloseCallback;
import fullscreen.FullScreenCallback;
import fullscreen.ShowCallback;
import app.ads.listener.FullScreenAdListener;
import manager.AdManager;
import ad.listener.AdCacheListener;
import ad.listener.AdLifecycleLogger;
import ad.listener.AdStatsListener;
import page.PageInfo;

public final class AdEventDispatcher implements FullScreenAdListener {

    /**
     * Wraps the caller's ListenerAdapter, and every call that reaches the app goes through it.
     */
    @NonNull public final DelegateListener revenueListener;

    /**
     * These raw lists are read back as FullScreenAdListener in every loop. Each element added must
     * implement that interface, or the loop throws ClassCastException when it reaches that
     * element.
     */
    public final ArrayList preListeners = new ArrayList<>();
    public final ArrayList postListeners = new ArrayList<>();

    public AdEventDispatcher(@NonNull ListenerAdapter listener) {
        this.revenueListener = new DelegateListener(listener);

        // INTERNAL LISTENERS
        AmberAdSdk.InitialConfig initialConfig = AmberAdSdk.getInstance().getInitialConfig();
        // The page-info listener is added only when the SDK has an initial config with
        // pageInfoEnabled set. Otherwise preListeners stays empty, and each event goes straight to
        // the delegate and then the post-listeners.
        if (initialConfig != null && initialConfig.pageInfoEnabled) {
            preListeners.add(new PageInfo());
        }
        // The post-listeners run in this order for every event: stats, then lifecycle logging,
        // then caching, all tagged as outgoing.
        postListeners.add(new AdStatsListener(Action.OUT));
        postListeners.add(new AdLifecycleLogger(Action.OUT));
        postListeners.add(new AdCacheListener(Action.OUT));
    }

    @Override
    public final void onAdLoaded(@NonNull Ad2 ad2) {
        // Every handler follows the same sequence: pre-listeners, then the delegate, then
        // post-listeners. An exception thrown at any stage stops the later stages for that event.
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdLoaded(ad2);
        }
        revenueListener.onAdClosed(ad2);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdLoaded(ad2);
        }
    }

    @Override
    public final void onAdClicked(@NonNull Ad2 loaded) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdClicked(loaded);
        }
        revenueListener.onAdClicked(loaded);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdClicked(loaded);
        }
    }

    @Override
    public final void onAdShown(@NonNull Ad2 ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdShown(ad);
        }
        revenueListener.onAdShown(ad);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdShown(ad);
        }
    }

    @Override
    public final void onAdReady(@NonNull Ad2 ad) {
        // The load is recorded through AdLoadUtils before any listener is notified.
        AdLoadUtils.recordLoaded(ad);

        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdReady(ad);
        }
        revenueListener.onAdLoaded(ad);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdReady(ad);
        }
    }

    @Override
    public final void onAdExpired(@NonNull Ad2 ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdExpired(ad);
        }
        revenueListener.onAdRequest(ad);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdExpired(ad);
        }
    }

    @Override
    public final void onAdShowFailed(@NonNull Ad2 ad, @NonNull AdError2 error) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdShowFailed(ad, error);
        }

        // A failed show reaches the delegate as a shown call followed by a closed call, placed
        // between the pre-listeners and the post-listeners.
        revenueListener.onAdShown(ad);
        revenueListener.onAdClosed(ad);

        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdShowFailed(ad, error);
        }
    }

    @Override
    public final void onAdReceived(@Nullable Ad2 ad, @NonNull AdError2 error) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdReceived(ad, error);
        }
        // The ad may be null here. The delegate receives only the error, while the pre-listeners
        // and post-listeners receive both the ad and the error.
        revenueListener.onAdLoadFailure(error);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdReceived(ad, error);
        }
    }

    @Override
    public final void onAdPrepared(@NonNull AdEvent ad) {
        // Prepared events have no delegate call, so only the internal listeners see them. The same
        // holds for started, completed and dismissed events below.
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdPrepared(ad);
        }

        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdPrepared(ad);
        }
    }

    @Override
    public final void onRewarded(@NonNull Ad2 ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onRewarded(ad);
        }
        // This cast requires a RewardedAd. Any other Ad2 passed to onRewarded throws
        // ClassCastException after the pre-listeners have already run, so the post-listeners never
        // see it.
        RewardedAd rewardedAd = (RewardedAd) ad;
        revenueListener.onRewardedVideoCompleted(rewardedAd);
        revenueListener.onRewardedVideoStarted(rewardedAd);
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onRewarded(ad);
        }
    }

    @Override
    public final void onAdStarted(@NonNull AdEvent ad) {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdStarted(ad);
        }
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdStarted(ad);
        }
    }

    @Override
    public final void onAdCompleted() {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdCompleted();
        }
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdCompleted();
        }
    }

    @Override
    public final void onAdDismissed() {
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) preListeners) {
            listener.onAdDismissed();
        }
        for (FullScreenAdListener listener : (ArrayList<FullScreenAdListener>) postListeners) {
            listener.onAdDismissed();
        }
    }

    /**
     * 内部代理监听，把事件转发给目标回调及附加监听
     */
    public static final class DelegateListener
            implements BannerCallback, NativeCallback,
            FullScreenCallback, AdCallback,
            ShowCallback, CloseCallback, RewardedCallback {

        /**
         * Every callback reads owner.destroyed before calling the target, so owner must be set
         * before the first event arrives.
         */
        @NonNull public AdManager owner;
        /**
         * The app's callback, which is skipped once the owner is destroyed.
         */
        @NonNull public final AdCallback target;
        /**
         * Extra callbacks that receive every event regardless of the owner's state. Each one must
         * implement whatever interface a method casts it to.
         */
        @NonNull public final ArrayList listeners = new ArrayList<>();

        public DelegateListener(ListenerAdapter callback) {
            this.target = callback;

            AmberAdSdk.InitialConfig initialConfig = AmberAdSdk.getInstance().getInitialConfig();
            if (initialConfig == null) {
                return;
            }

            if (!((Object) callback instanceof BannerCallback)) {
                boolean isNative = (Object) callback instanceof NativeCallback;
            }
        }

        @Override
        public final void onAdClicked(@NonNull Ad2 ad) {
            // Every method below follows this pattern: the target is called only while the owner
            // is not destroyed, and then every extra listener is called unconditionally, in list
            // order.
            if (!owner.destroyed) {
                target.onAdClicked(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public final void onAdLoaded(@NonNull Ad2 ad) {
            if (!owner.destroyed) {
                target.onAdLoaded(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                listener.onAdLoaded(ad);
            }
        }

        @Override
        public final void onAdLoadFailure(@NonNull AdError2 error) {
            if (!owner.destroyed) {
                target.onAdLoadFailure(error);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                listener.onAdLoadFailure(error);
            }
        }

        @Override
        public final void onAdRequest(@NonNull Ad2 ad) {
            if (!owner.destroyed) {
                target.onAdRequest(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                listener.onAdRequest(ad);
            }
        }

        @Override
        public final void onAdClosed(@NonNull Ad2 ad) {
            // The target and every extra listener must also implement CloseCallback, or the cast
            // throws.
            if (!owner.destroyed) {
                ((CloseCallback) target).onAdClosed(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                ((CloseCallback) listener).onAdClosed(ad);
            }
        }

        @Override
        public final void onAdShown(@NonNull Ad2 ad) {
            // A ShowCallback target gets a normal show, and its extra listeners are cast to
            // ShowCallback too. Otherwise a RewardedCallback target has the show turned into
            // onRewardEarned, which requires the ad to be a RewardedAd. A target that is neither
            // receives nothing.
            if(target instanceof ShowCallback){
                if (!owner.destroyed) {
                    ((ShowCallback) target).onAdShown(ad);
                }
                for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                    ((ShowCallback) listener).onAdShown(ad);
                }
            }else if(target instanceof RewardedCallback){
                onRewardEarned((RewardedAd) ad);
            }
        }

        @Override
        public final void onRewardEarned(@NonNull RewardedAd ad) {
            // The rewarded methods cast both the target and each extra listener to
            // RewardedCallback.
            if (!owner.destroyed) {
                ((RewardedCallback) target).onRewardEarned(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                ((RewardedCallback) listener).onRewardEarned(ad);
            }
        }

        @Override
        public final void onRewardedVideoStarted(@NonNull RewardedAd ad) {
            if (!owner.destroyed) {
                ((RewardedCallback) target).onRewardedVideoStarted(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                ((RewardedCallback) listener).onRewardedVideoStarted(ad);
            }
        }

        @Override
        public final void onRewardedVideoCompleted(@NonNull RewardedAd ad) {
            if (!owner.destroyed) {
                ((RewardedCallback) target).onRewardedVideoCompleted(ad);
            }
            for (AdCallback listener : (ArrayList<AdCallback>) listeners) {
                ((RewardedCallback) listener).onRewardedVideoCompleted(ad);
            }
        }
    }
}
