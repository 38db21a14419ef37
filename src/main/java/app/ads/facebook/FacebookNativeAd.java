/*
 * Runs a Facebook Audience Network native ad on top of NativeAdView2. The constructor creates the
 * SDK NativeAd, loadAd requests it, and the SDK calls back into this object as its
 * NativeAdListener. On the first load, the ad's text and image URLs are copied into inherited
 * fields and success is reported. bindClickTracker and registerViewWithClickables then render into
 * a caller-supplied view through FacebookAdRenderer. With auto-refresh on, registering schedules a
 * DelayedPrepareTask that rebuilds and reloads the ad, and the next onAdLoaded re-renders into the
 * last view. The attached flag lets a load result reach loadCallback at most once.
 */
package app.ads.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.ticker.TimeTickerManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lanbelor.ads.utils.AdLogger;

import java.util.List;

import ad.error.AdError2;
import ad.nativead.NativeAdView2;
import app.ads.track.AdImpressionTracker;
import app.ads.track.AdTrackerProvider;
import app.bidding.BiddingAnalysis;
import app.image.AdViewConfig;
import app.image.AdViewHolder;
import controller.AdController;
import revenue.ImpressionEventManager;
import placement.PlacementIdSelector;

public final class FacebookNativeAd extends NativeAdView2 implements NativeAdListener, AdTrackerProvider {

    /**
     * Passed to PlacementIdSelector, along with placementId and the ad unit id, to choose the id
     * that each NativeAd is created with.
     */
    public final @Nullable String requestPlacementId;
    public final @Nullable FacebookAdRenderer renderer;
    @Nullable
    public NativeAd nativeAd;
    public MediaView mainMediaView;
    public MediaView iconMediaView;
    public View clickableView;
    @NonNull public NativeAdBase.NativeAdLoadConfigBuilder loadConfigBuilder;
    /**
     * Stays false until the first onAdLoaded; every later load is handled as a refresh.
     */
    public boolean loadedOnce = false;

    // Last rendered view
    @Nullable public View lastRenderedView = null;
    /**
     * Kept so that a refresh can register the same clickable views again.
     */
    public List<View> clickableViews = null;

    public FacebookNativeAd(@NonNull AdController slot, @Nullable String requestPlacementId) {
        super(slot);
        this.requestPlacementId = requestPlacementId;
        this.renderer = new FacebookAdRenderer(styleConfig, eventListener);
        initAd();
    }

    /**
     * Called from the constructor and again by each DelayedPrepareTask, so every refresh loads
     * into a new NativeAd with a rebuilt loadConfigBuilder.
     */
    public void initAd() {
        AdLogger.debug("facebook：initAd");

        final String placementId = this.placementId;

        AdLogger.info("facebook：placementId = " + placementId);

        nativeAd = new NativeAd(getContext(), PlacementIdSelector.selectRequestPlacementId(
                placementId, requestPlacementId, getAdUnitId()));
        loadConfigBuilder = nativeAd.buildLoadAdConfig().withAdListener(this);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        release();
    }

    /**
     * A non-empty meta is attached as the bid payload, and null or empty skips it. If initAd left
     * nativeAd null, no request is made and failure is reported once through the attached flag.
     */
    public void loadAd(String meta) {
        if (nativeAd != null) {
            if (!TextUtils.isEmpty(meta)) {
                loadConfigBuilder.withBid(meta);
            }
            // The request and bid-win hooks fire before the SDK load starts, so they run on
            // refresh loads too.
            loadCallback.onAdRequest(this);
            BiddingAnalysis.onBidWin(this);
            nativeAd.loadAd(loadConfigBuilder.build());

            viewabilityTracker.onAdRequested(this);
        } else if (!attached) {
            attached = true;
            loadCallback.onLoadFailure(this,
                    AdError2.create(this, "Failed to build NativeAd"));
        }
    }

    @Override
    public @Nullable AdImpressionTracker getTracker() {
        return viewabilityTracker;
    }

    @Nullable
    @Override
    public View createAdView() {
        AdLogger.debug("facebook：createAdView");

        View view = null;
        if (renderer != null) {
            Context context = getContext();
            AdViewConfig viewConfig = renderer.viewConfig;
            if (viewConfig != null) {
                AdLogger.debug("FacebookAdRender：createAdView");
                // The layout is inflated with no parent, so this returns null when there is no
                // renderer or view config.
                view = LayoutInflater.from(context).inflate(viewConfig.layoutId, null, false);
                viewConfig.onViewCreated(view);
            }
        }

        return view;
    }

    @Override
    public void registerView(@Nullable View view) {
        registerViewWithClickables(view, null);
    }

    @Override
    public void registerViewWithClickables(@Nullable View view,
                                           @Nullable List<View> clickableViews) {
        AdLogger.debug("facebook：prepare");

        this.clickableViews = clickableViews;

        if (renderer != null) {
            if (clickableViews == null) {
                renderer.registerAdViews(view, null, this);
            } else {
                renderer.registerAdViews(view, clickableViews, this);
            }

            // Schedule a reload only for refresh intervals of at least 10 seconds.
            if (autoRefreshEnabled && !refreshScheduled
                    && refreshInterval >= 10000L) {
                refreshInterval = refreshInterval;
                autoRefreshEnabled = true;
                // refreshScheduled blocks another schedule until onAdLoaded or onError clears it,
                // so repeated registration posts at most one pending reload.
                refreshScheduled = true;

                // The delay is refreshInterval milliseconds, and the task is posted to the
                // ticker's static handler.
                TimeTickerManager.AbsTimeTickerRunnable.mHandler
                        .postDelayed(new DelayedPrepareTask(this), refreshInterval);
            }
        }
    }

    @Nullable
    @Override
    public AdViewHolder bindClickTracker(@Nullable View rawAdView) {
        AdLogger.debug("facebook：renderAdView");

        // The view is remembered even when null, so a refresh renders into the same view.
        lastRenderedView = rawAdView;

        AdViewHolder adViewHolder = null;
        if (renderer != null) {
            AdViewConfig viewConfig = renderer.viewConfig;

            // Nothing to render without a view config
            if (viewConfig != null) {
                if (rawAdView != null) {
                    final View adview = rawAdView;

                    boolean hasInflated = false;

                    // Create a NativeAdLayout for AdChoices
                    final NativeAdLayout adChoicesLayout;

                    // On refresh, the existing layout and holder are reused and only their content
                    // is replaced.
                    if (autoRefreshEnabled && renderer.adLayout != null && renderer.adViewHolder != null) {
                        renderer.updateNativeAdView(rawAdView, this);
                    } else {
                        // The new NativeAdLayout must exist before updateNativeAdView, because
                        // that method passes it to the AdOptionsView.
                        renderer.adLayout = new NativeAdLayout(adview.getContext());

                        // A root (id 1001) wrapped earlier holds a layout (id 1012);
                        // put that layout's content back in its place first.
                        if (adview instanceof FrameLayout && adview.getId() == 1001) {
                            View realView = adview.findViewById(1012);
                            if (realView != null) {
                                ViewGroup adRootWrapper = (ViewGroup) adview;
                                int adIndex = adRootWrapper.indexOfChild(realView);
                                adRootWrapper.removeView(realView);

                                ViewGroup realViewGp = (ViewGroup) realView;
                                // Only the first child of the inner layout moves back, and it goes
                                // to the index the inner layout held; for example, if the inner
                                // layout sat at index 0, the content returns to index 0.
                                View loadView = realViewGp.getChildAt(0);

                                if (loadView != null) {
                                    realViewGp.removeView(loadView);
                                    adRootWrapper.addView(loadView, adIndex);
                                }
                            }
                        }

                        renderer.adViewHolder = AdViewHolder.create(adview, viewConfig);

                        renderer.updateNativeAdView(rawAdView, this);

                        adChoicesLayout = renderer.adLayout;

                        // Wrapping moves the root's first child into the NativeAdLayout, which
                        // fills the root and takes id 1012, so a later render can find it and undo
                        // the wrap.
                        if (adview instanceof FrameLayout && adview.getId() == 1001) {
                            adChoicesLayout.setId(1012);
                            FrameLayout adRootWrapper = (FrameLayout) adview;
                            View loadView = adRootWrapper.getChildAt(0);
                            adChoicesLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            adRootWrapper.removeView(loadView);
                            adChoicesLayout.addView(loadView);
                            adRootWrapper.addView(adChoicesLayout);
                            hasInflated = true;
                        }

                        // Without a FrameLayout root with id 1001, no AdChoices layout enters the
                        // tree and only an error is logged; the holder is still returned.
                        if (!hasInflated) {
                            AdLogger.error(
                                    "FacebookAdRender：Couldn't add facebook native ad view. Wrapping view not " +
                                            "found.");
                        }
                    }
                }

                // The holder is returned even when rawAdView is null, so the caller may get the
                // holder from an earlier render.
                adViewHolder = renderer.adViewHolder;
            }
        }

        return adViewHolder;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Clearing refreshScheduled lets the next registration schedule another reload after a
        // failed load.
        refreshScheduled = false;
        if (!attached) {
            this.attached = true;

            loadCallback.onLoadFailure(this,
                    new AdError2<>(this, adError == null ? -1 : adError.getErrorCode(),
                            adError == null ? "" : adError.getErrorMessage()));
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        refreshScheduled = false;

        if (nativeAd != null) {

            title = nativeAd.getAdvertiserName();
            description = nativeAd.getAdBodyText();

            // Image URLs are copied only when the SDK supplies that image; otherwise the earlier
            // values remain.
            if (nativeAd.getAdCoverImage() != null) {
                mainImageUrl = nativeAd.getAdCoverImage().getUrl();
            }

            if (nativeAd.getAdIcon() != null) {
                iconImageUrl = nativeAd.getAdIcon().getUrl();
            }

            callToAction = nativeAd.getAdCallToAction();

            // Check refresh load
            if (loadedOnce) {
                if (autoRefreshEnabled) {
                    AdLogger.debug("facebook：onRefresh");
                    bindClickTracker(lastRenderedView);
                    registerViewWithClickables(lastRenderedView, clickableViews);
                }
            } else {
                loadedOnce = true;

                // Success is skipped when an earlier onError or failed loadAd has already set
                // attached.
                if (!attached) {
                    this.attached = true;
                    loadCallback.onLoadSuccess(this);

                    viewabilityTracker.onAdFilled(this);
                }
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

        eventListener.onAdClicked(this);

        viewabilityTracker.onAdClicked(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

        // Impressions logged by the SDK feed the viewability tracker, the static impression
        // manager and bid analysis.
        viewabilityTracker.onAdImpression(this);
        ImpressionEventManager.instance.trackImpression(this);
        BiddingAnalysis.onBidShown(this);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
