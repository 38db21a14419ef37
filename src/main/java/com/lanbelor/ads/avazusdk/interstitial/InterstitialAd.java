/*
 * Wraps one interstitial ad in a five-value state machine (0 idle, 1 loading, 2 loaded, 3 showing,
 * 4 destroyed) guarded by the synchronized attemptStateTransition, which loadAd, show and destroy
 * go through. Loading registers a local-broadcast receiver, announces the request and asks
 * AdRequester for data through InterstitialAdController's callback; that callback later moves the
 * state to 2 or 4. Showing starts InterstitialActivity with the stored ad data and this instance's
 * broadcast identifier. Show, close and click broadcasts that carry the same identifier are turned
 * into AdListener calls. Every listener call is posted to AdExecutors.EXECUTOR and reads the
 * listener when it runs.
 */
package com.lanbelor.ads.avazusdk.interstitial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adbase.BaseAd;
import adrequest.AdRequester;
import landavik.click.AdExecutors;
import landavik.click.LandavikLogger;
import com.lanbelor.ads.avazusdk.base.AdError;
import com.lanbelor.ads.avazusdk.base.AdListener;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;

import java.util.concurrent.atomic.AtomicLong;

@Keep
public final class InterstitialAd extends BaseAd {
    /**
     * Prefix shared by the three event actions and by every per-instance broadcast identifier.
     */
    private static final String PREFIX = "LANDAVIK_INTERSTITIAL_";
    /** Counter of the broadcast identifiers. */
    private static final AtomicLong NEXT_ID = new AtomicLong(1L);

    // 具体事件的 ACTION。
    static final String ACTION_INTERSTITIAL_SHOW = PREFIX + "COM.AMBER.ACTION.SHOW";
    static final String ACTION_INTERSTITIAL_CLOSE = PREFIX + "COM.AMBER.ACTION.CLOSE";
    static final String ACTION_INTERSTITIAL_CLICK = PREFIX + "COM.AMBER.ACTION.CLICK";
    // intent 中携带广播标识符的 key
    static final String BROADCAST_IDENTIFIER_KEY = PREFIX + "BROADCAST_IDENTIFIER";

    /**
     * Distinct for each instance until the counter wraps; the receiver drops any broadcast whose
     * identifier extra differs, so several interstitials can share one LocalBroadcastManager.
     */
    private final String mBroadcastIdentifier;

    /**
     * Registered on the move from 0 to 1, and unregistered on a close broadcast or on destroy.
     */
    private EventForwardingReceiver mEventForwardingBroadcastReceiver = new EventForwardingReceiver();

    // 0 未加载，1 加载中，2 已加载，3 展示中，4 已销毁
    private volatile int mCurrentInterstitialState = 0;

    /**
     * Read by the dispatch runnables on the executor's thread, so volatile makes a listener set
     * from another thread visible there.
     */
    private volatile AdListener mAdListener;
    /**
     * Set by dispatchOnAdLoadSuccess and passed to InterstitialActivity when the ad is shown.
     */
    private volatile SimpleAdData mSimpleAdData;

    /**
     * Supplies the context and the shared response callback used when loading starts.
     */
    private InterstitialAdController mInterstitialAdController;

    public InterstitialAd(Context context, String appId, String placementId) {
        super(context, appId, placementId);

        // 生成广播标志符，计数溢出时从 1 重新开始
        AtomicLong idCounter = NEXT_ID;
        long current;
        long next;
        // Compare-and-set loop, so concurrent constructors each claim a distinct value; a failed
        // compareAndSet rereads the counter and retries. The identifier takes the claimed value
        // and the counter moves past it: the first instance gets PREFIX + "1" and leaves 2 behind.
        // When the claimed value is Long.MAX_VALUE - 1 (9223372036854775806), the counter restarts
        // at 1 instead of advancing.
        do {
            current = idCounter.get();
            next = current + 1L <= 9223372036854775806L ? current + 1L : 1L;
        } while (!idCounter.compareAndSet(current, next));
        mBroadcastIdentifier = PREFIX + current;

        mInterstitialAdController = new InterstitialAdController(context, this);
    }

    /**
     * Matches only the three event actions. The identifier check happens in the receiver, because
     * an IntentFilter cannot match extras.
     */
    private IntentFilter getIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_INTERSTITIAL_SHOW);
        intentFilter.addAction(ACTION_INTERSTITIAL_CLOSE);
        intentFilter.addAction(ACTION_INTERSTITIAL_CLICK);
        return intentFilter;
    }

    /**
     * 标识销毁 InterstitialAd。移除广播和改变状态。
     */
    private void setInterstitialStateDestroy() {
        mCurrentInterstitialState = 4;
        // LocalBroadcastManager ignores the unregistration of a receiver that was never
        // registered, which is the case on a move from 0 to 4.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext().getApplicationContext());
        localBroadcastManager.unregisterReceiver(mEventForwardingBroadcastReceiver);
    }

    /**
     * Returns true only when a move is accepted. The accepted moves are: 0 to 1 starts loading, 1
     * to 2 marks the ad loaded, 2 to 3 launches the activity, 1 or 3 back to 0 resets, and any
     * state except 4 may go to 4. Every other pair returns false, some with a logged reason, and
     * state 4 refuses everything. isLoaded reads the volatile field without taking this lock.
     */
    public synchronized boolean attemptStateTransition(final int newState) {
        switch (mCurrentInterstitialState) {
            case 0:
                switch (newState) {
                    case 1:
                        // The state is set before registering and requesting, so a response
                        // delivered even from inside AdRequester.load re-enters this monitor,
                        // finds state 1, and can move to 2 or 4.
                        mCurrentInterstitialState = 1;

                        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
                        localBroadcastManager.registerReceiver(mEventForwardingBroadcastReceiver,
                                getIntentFilter());
                        // 发出一个 AdRequest
                        dispatchOnAdRequest();
                        // 开始请求广告数据
                        final InterstitialAdController controller = mInterstitialAdController;
                        // The response callback reports back through attemptStateTransition and
                        // the dispatch methods.
                        AdRequester.load(controller.appContext, controller.ad.getAppId(),
                                controller.ad.getPlacementId(), controller.responseCallback);
                        return true;
                    case 0:
                        return false;
                    case 2:
                        return false;
                    case 3:
                        LandavikLogger.logConfig("No interstitial loading or loaded.");
                        return false;
                    case 4:
                        // Destroying before any load still marks the instance dead, so it can
                        // never be loaded later.
                        setInterstitialStateDestroy();
                        return true;
                    default:
                        return false;
                }
            case 1:
                switch (newState) {
                    case 1:
                        return false;
                    case 2:
                        mCurrentInterstitialState = 2;
                        return true;
                    case 3:
                        LandavikLogger.logConfig("Interstitial is not ready to be shown yet.");
                        return false;
                    case 4:
                        setInterstitialStateDestroy();
                        return true;
                    case 0:
                        // Going back to idle lets a later loadAd start a fresh request.
                        mCurrentInterstitialState = 0;
                        return true;
                    default:
                        return false;
                }
            case 2:
                switch (newState) {
                    case 1:
                        LandavikLogger.logConfig("Interstitial already loaded. Not loading another.");
                        return false;
                    case 3:
                        // The activity is launched before the state changes, so if startActivity
                        // throws, the state stays 2 and show can be called again.
                        launchInterstitialActivity();
                        mCurrentInterstitialState = 3;
                        return true;
                    case 0:
                        return false;
                    case 2:
                        return false;
                    case 4:
                        setInterstitialStateDestroy();
                        return true;
                    default:
                        return false;
                }
            case 3:
                switch (newState) {
                    case 0:
                        // 3 to 0 is accepted, but the close broadcast does not request it, so
                        // after closing the state stays 3 until a caller asks for this move.
                        mCurrentInterstitialState = 0;
                        return true;
                    case 1:
                        LandavikLogger.logConfig("Interstitial already showing. Not loading another.");
                        return false;
                    case 3:
                        LandavikLogger.logConfig("Already showing an interstitial. Cannot show it again.");
                        return false;
                    case 4:
                        setInterstitialStateDestroy();
                        return true;
                    default:
                        return false;
                }
            case 4:
                LandavikLogger.logConfig("FlowInterstitial destroyed. Ignoring all requests.");
                return false;
            default:
                return false;
        }
    }

    /**
     * 拉起展示广告的 Activity。
     */
    private void launchInterstitialActivity() {
        final Context context = getContext();
        Intent intent = new Intent(context, InterstitialActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Passed under literal keys; mSimpleAdData was stored by dispatchOnAdLoadSuccess.
        intent.putExtra("KEY_DATA", mSimpleAdData);
        intent.putExtra("KEY_BROADCAST_IDENTIFIER", mBroadcastIdentifier);
        context.startActivity(intent);
    }

    @Override
    public final void setAdListener(AdListener listener) {
        this.mAdListener = listener;
    }

    @Override
    public final void loadAd() {
        // The transition's result is dropped; a refused load only logs.
        attemptStateTransition(1);
    }

    public final boolean isLoaded() {
        // True only between load success and show; after show or destroy it is false.
        return mCurrentInterstitialState == 2;
    }

    /**
     * 用于显示插屏
     * @return true 展示插屏正常发起，false 有错误，展示插屏无法执行
     */
    public final boolean show() {
        return attemptStateTransition(3);
    }

    @Override
    public final void destroy() {
        // This also unregisters the receiver, and every later transition is refused.
        attemptStateTransition(4);
    }

    /**
     * Called by the controller's callback just before it destroys this instance. The listener is
     * read when the runnable runs, and a null listener drops the event.
     */
    public void dispatchOnAdLoadFailure(final AdError error) {
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailure(InterstitialAd.this, error);
                }
            }
        });
    }

    public void dispatchOnAdLoadSuccess(SimpleAdData simpleAdData) {
        // Stored on the caller's thread before the success notification is posted, so the listener
        // finds the data already in place.
        mSimpleAdData = simpleAdData;

        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoadSuccess(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * 通知外部广告展示成功
     */
    private void dispatchOnAdShow() {
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdShow(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * 通知外部广告关闭
     */
    private void dispatchOnAdClose() {
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClose(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * 通知外部广告已发起请求
     */
    private void dispatchOnAdRequest() {
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdRequest(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * 通知外部广告发生点击事件
     */
    private void dispatchOnAdClicked() {
        AdExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Forwards this instance's events to the listener. It ignores null intents and any intent
     * whose identifier extra is missing or different, since mBroadcastIdentifier is never null.
     */
    public final class EventForwardingReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            final String broadcastIdentifier = intent.getStringExtra(BROADCAST_IDENTIFIER_KEY);
            if (!TextUtils.equals(mBroadcastIdentifier, broadcastIdentifier)) {
                return;
            }

            final String action = intent.getAction();
            if (ACTION_INTERSTITIAL_SHOW.equals(action)) {
                dispatchOnAdShow();
            } else if (ACTION_INTERSTITIAL_CLOSE.equals(action)) {
                // Unregistering here stops all further events after a close; the state field is
                // left unchanged.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                dispatchOnAdClose();
            } else if (ACTION_INTERSTITIAL_CLICK.equals(action)) {
                dispatchOnAdClicked();
            }
        }
    }

}
