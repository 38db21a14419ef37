/*
 * Runs several ad platforms in parallel for one slot and keeps showing whichever loaded ad the
 * strategy calls an improvement, swapping its view into one shared AdContainerLayout. A
 * placeholder controller chosen by ad type wraps that container and is handed to the load listener
 * on the first shown ad, so later swaps change the content without a new report. Successes arrive
 * in replaceAd and failures in onPlatformLoaded, both under one lock; when every platform fails
 * before any success, the joined error messages are reported. Losing ads are recycled, as is any
 * ad a better one displaces.
 */
package ads.parallel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.listener.AdEventListener;
import app.ads.listener.AdLoadListener;
import app.ads.AdClickTracker;
import app.image.AdViewHolder;
import app.util.CollectionUtils;
import ad.view.AdViewProvider;
import ad.nativead.NativeAdSource;
import ad.nativead.NativeAdView2;
import ad.error.AdError2;
import bidding.BiddingAdMatcher;
import bidding.StepTracker;
import bidding.AdLoadStrategy;
import bidding.BiddingAware;
import com.lanbelor.ads.data.ControllerData;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdViewUtils;
import manager.AdManager;
import adbase.BaseAdController;
import adbase.BaseController;
import adcore.AdControllers;
import config.AdConfig;
import config.AdRequest2;
import config.BannerAdConfig;
import adconfig.ChainedAdConfig;
import adcontroller.AbstractAdController;
import controller.AdController;
import adwrapper.BaseAdWrapper;
import ad.Ad2;
import admodel.NativeAd;
import admodel.ViewableAd;
import adrecycle.AdRecycler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class ParallelReplaceAd extends LoadStrategy<Ad2> implements BiddingAware {

    /**
     * Serializes replaceAd, onAdFailed and onPlatformLoaded so their updates to the shared fields
     * below do not interleave.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Error messages from failed platforms, joined with '#' for the final failure report.
     */
    public final ArrayList platforms = new ArrayList<>();
    public final AdContainerLayout container;
    public Ad2 currentAd;
    /**
     * Set on the first success or once all platforms have failed; after that, failures are no
     * longer counted or reported.
     */
    public boolean completed = false;
    public AdControllers controller;
    /**
     * Failures seen before completion, compared with platformCount.
     */
    public volatile int loadedCount = 0;
    public boolean pending;
    /**
     * Decides which loaded ad is an improvement and when the current step is reached; setStrategy
     * can replace this default.
     */
    public AdLoadStrategy strategy = new StepTracker();
    public boolean finished;

    public ParallelReplaceAd(@NonNull AdManager manager, @NonNull AdLoadListener loadListener, @NonNull AdEventListener eventListener,
                      @NonNull ControllerData data, @NonNull List<AdController> controllers) {
        super(manager, loadListener, eventListener, controllers);
        container = new AdContainerLayout(manager.getContext());
        // The type decides which placeholder wraps the container; for any type other than 1, 2 or
        // 5, controller stays null.
        switch (type) {
            case 1:
                controller = new ReplaceNativeAd(manager, data, this);
                break;
            case 2:
                controller = new ReplaceAdWrapper(manager, data, this);
                break;
            case 5:
                controller = new ChainedAd(manager, data, this);
                break;
        }
    }

    @Override
    public final void setStrategy(@NonNull BiddingAdMatcher strategy) {
        this.strategy = strategy;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final void replaceAd(@NonNull Ad2 ad) {
        lock.lock();
        try {
            // The strategy scores the loaded ad's own controller, not the placeholder.
            final AdController adController = AdControllers.controllerOf(ad);
            strategy.onAdLoadSuccess(adController);
            // Reaching the current step marks the whole strategy finished, whether or not this ad
            // ends up shown.
            if (strategy.isAtCurrentStep()) {
                finished = true;
            }
            // Only an ad the strategy judges better is shown; the placeholder is rebound to it so
            // its id, type, step and priority getters report the new ad.
            if (strategy.getImproved()) {
                final AdControllers controller = this.controller;
                if (controller instanceof ReplaceNativeAd) {
                    ((ReplaceNativeAd) controller).bindAd((AdViewProvider) ad);
                } else if (controller instanceof ReplaceAdWrapper) {
                    ((ReplaceAdWrapper) controller).ad = (ViewableAd) ad;
                } else if (controller instanceof ChainedAd) {
                    // A chained placeholder also keeps the wrapper's loaded ad, read once here at
                    // swap time.
                    ChainedAd chainedAd = (ChainedAd) controller;
                    BaseAdWrapper wrapper = (BaseAdWrapper) ad;
                    chainedAd.ad = wrapper;
                    if (wrapper != null) {
                        chainedAd.loadedAd = wrapper.getLoadedAd();
                    }
                }
                // only the first loaded ad is reported
                if (!completed) {
                    //invoke listener before replacing
                    if (loadListener != null) {
                        // The listener gets the placeholder, whose view is the container, and a
                        // click tracker is attached to the container on that same first report.
                        loadListener.onAdOpened(controller);
                        AdClickTracker adClickTracker = new AdClickTracker(container.getContext());
                        adClickTracker.track(container, new BiddingTracker(this, adClickTracker));
                    }
                }
                // The new view is detached from any earlier parent first, since a view that still
                // has a parent cannot be added to the container.
                AdViewUtils.detachFromParent(ad);
                // Clearing the container drops the previous ad's view before the new one goes in.
                container.removeAllViews();
                // replace ad view
                final View adView = ((AdViewProvider) ad).getAdView();
                // An ad without a view leaves the container empty but still becomes the current
                // ad.
                if (adView != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The view fills the width, wraps its height and is centered in the container.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    container.addView(adView, layoutParams);
                }
                AdLogger.log(String.format("%s==>step:%d,platform:%s,ecpm:%f", "ParallelReplace", adController.getStep(),
                        adController.getPlatformName(), ((AbstractAdController) adController).getEcpm()));

                // recycle old ad and set new ad
                AdRecycler.recycle(this.currentAd);
                // The displaced ad is recycled only after the new one is in place; on the first
                // swap recycle is called with a null currentAd.
                this.currentAd = ad;
            } else {
                // An ad that does not beat the current one is recycled at once and never shown.
                AdRecycler.recycle(ad);
            }
            // Any success, shown or not, ends failure counting, so the all-failed report can no
            // longer fire.
            completed = true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onAdFailed(@NonNull Ad2 ad) {
        lock.lock();
        try {
            // A failed ad is forwarded to the listener's onAdExpired; the strategy and counters
            // are left untouched.
            loadListener.onAdExpired(ad);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onAdExpired() {
    }

    @Override
    public final void onPlatformLoaded(@NonNull Ad2 ad2, @NonNull AdError2 error) {
        lock.lock();
        try {
            // Each platform error is scored by the strategy even after completion, so finished can
            // still be set here.
            strategy.onAdLoadFailure(AdControllers.controllerOf(ad2));
            if (strategy.isAtCurrentStep()) {
                finished = true;
            }
            if (!completed) {
                // Example: with platformCount 3 and no success, the third failure reports the
                // messages joined as a#b#c; a success after two failures sets completed and
                // suppresses the report.
                ++loadedCount;
                platforms.add(error.errorMsg);
                // total count
                if (loadedCount == platformCount) {
                    if (loadListener != null) {
                        // The report carries the last failed ad and a new error built from null
                        // and the joined messages.
                        loadListener.onAdReceived(ad2, AdError2.create(null, TextUtils.join("#", platforms)));
                    }
                    completed = true;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Inner controller of each placeholder: loadAd does nothing and getCurrentAd returns null, so
     * placeholders never load on their own and get content only through replaceAd.
     */
    public static final class NoopAd extends AbstractAdController {

        public NoopAd(@NonNull AdManager manager, @NonNull AdConfig config) {
            super(manager, config);
        }

        @Override
        public final void loadAd() {

        }

        @Override
        public final void bindController(@NonNull AdControllers controller) {

        }

        @Nullable
        @Override
        public final Ad2 getCurrentAd() {
            return null;
        }
    }

    /**
     * Banner-style placeholder whose ad getters delegate to the bound ViewableAd and return
     * defaults before one is bound, while getAdView always returns the owner's container.
     */
    public static final class ReplaceAdWrapper extends BaseAdController {

        @NonNull
        public final ParallelReplaceAd owner;
        @NonNull
        public ViewableAd ad;

        public ReplaceAdWrapper(@NonNull AdManager manager, @NonNull ControllerData data, @NonNull ParallelReplaceAd owner) {
            super(new NoopAd(manager, createConfig(manager, data)));
            this.owner = owner;
        }

        // placeholder config for the container slot
        private static BannerAdConfig createConfig(AdManager manager, ControllerData data) {
            // Builds the placeholder's config from the controller data and the manager's
            // intervals; type 2 matches the constructor case that creates this wrapper, and
            // provider and placement are left empty.
            BannerAdConfig.Builder builder = new BannerAdConfig.Builder();
            builder.id = data.getConfigId();
            builder.weight = -1;
            builder.originLoadMethod = data.getOriginLoadMethod();
            builder.loadMethod = data.getLoadMethod();
            builder.type = 2;
            builder.priority = 0;
            builder.permanencyInterval = manager.permanencyInterval;
            builder.expiredInterval = manager.expiredInterval;
            builder.provider = "";
            builder.placement = "";
            builder.adSize = 0;
            return new BannerAdConfig(builder);
        }

        @NonNull
        @Override
        public final String getAdId() {
            // Defaults before any ad is bound: empty id and type, priority 0 and step -1.
            return this.ad == null ? "" : this.ad.getAdId();
        }

        @Override
        public final void destroyAd() {
            // Destroys the bound ad, if any, then resets the placeholder itself.
            if (this.ad != null) {
                this.ad.destroy();
            }
            this.reset();
        }

        @Override
        public final int getPriority() {
            return this.ad == null ? 0 : this.ad.getPriority();
        }

        @Override
        public final View getAdView() {
            return owner.container;
        }

        @NonNull
        @Override
        public final String getAdType() {
            return this.ad == null ? "" : this.ad.getAdType();
        }

        @Override
        public final int getStep() {
            return this.ad == null ? -1 : this.ad.getStep();
        }
    }

    /**
     * Native placeholder that mirrors the bound native ad's assets while its view stays the
     * owner's container.
     */
    public static final class ReplaceNativeAd extends NativeAdView2 {

        @NonNull
        public final ParallelReplaceAd owner;
        @NonNull
        public NativeAd ad;

        public ReplaceNativeAd(@NonNull AdManager manager, @NonNull ControllerData data, @NonNull ParallelReplaceAd owner) {
            super(new NoopAd(manager, createConfig(manager, data)));
            this.owner = owner;
        }

        // placeholder config for the container slot
        private static AdRequest2 createConfig(AdManager manager, ControllerData data) {
            // Same placeholder config as the banner wrapper, but built as an AdRequest2 of type 1
            // with no ad size.
            AdRequest2.Builder builder = new AdRequest2.Builder();
            builder.id = data.getConfigId();
            builder.weight = -1;
            builder.originLoadMethod = data.getOriginLoadMethod();
            builder.loadMethod = data.getLoadMethod();
            builder.type = 1;
            builder.priority = 0;
            builder.permanencyInterval = manager.permanencyInterval;
            builder.expiredInterval = manager.expiredInterval;
            builder.provider = "";
            builder.placement = "";
            return new AdRequest2(builder);
        }

        /**
         * Stores the ad as a NativeAd; when it is a NativeAdSource, its title, description, image
         * URLs, call to action, jump link and referrer are copied onto this placeholder so readers
         * of those fields see the new ad.
         */
        public final void bindAd(AdViewProvider ad) {
            this.ad = (NativeAd) ad;
            if (ad instanceof NativeAdSource) {
                NativeAdView2 nad = (NativeAdView2) this.ad;

                this.title = nad.title;
                this.description = nad.description;
                this.mainImageUrl = nad.mainImageUrl;
                this.iconImageUrl = nad.iconImageUrl;
                this.adChoiceUrl = nad.adChoiceUrl;
                this.callToAction = nad.callToAction;
                this.jumpLink = nad.jumpLink;
                this.referrer = nad.referrer;
            }
        }

        @NonNull
        @Override
        public final String getAdId() {
            return this.ad == null ? "" : this.ad.getAdId();
        }

        @Override
        public final void destroyAd() {
            if (this.ad != null) {
                this.ad.destroy();
            }
            this.reset();
        }

        @Override
        public final int getPriority() {
            return this.ad == null ? 0 : this.ad.getPriority();
        }

        @Nullable
        @Override
        public final View getMainView() {
            // No main view of its own; the view methods below do nothing, and click tracking is
            // attached to the container in replaceAd.
            return null;
        }

        @Override
        public final void registerView(@Nullable View adView) {

        }

        @Override
        public final void registerViewWithClickables(@Nullable View view, @Nullable List<View> list) {

        }

        @Override
        public final AdViewHolder bindClickTracker(@Nullable View view) {
            return null;
        }

        @Nullable
        @Override
        public final View getAdView() {
            return owner.container;
        }

        @NonNull
        @Override
        public final String getAdType() {
            return this.ad == null ? "" : this.ad.getAdType();
        }

        @Override
        public final int getStep() {
            return this.ad == null ? -1 : this.ad.getStep();
        }
    }

    /**
     * Chained placeholder wrapping another BaseAdWrapper; it reports itself as neither bidding nor
     * cached, yet passes on the inner ad's controller when that ad is bidding and its native extra
     * when that ad is cached.
     */
    public static final class ChainedAd extends BaseAdWrapper {

        @NonNull
        public final ParallelReplaceAd owner;
        @NonNull
        public BaseAdWrapper ad;

        public ChainedAd(@NonNull AdManager manager, @NonNull ControllerData data, @NonNull ParallelReplaceAd owner) {
            super(new NoopAd(manager, createConfig(manager, data)));
            this.owner = owner;
        }

        // placeholder config for the container slot
        private static ChainedAdConfig createConfig(AdManager manager, ControllerData data) {
            // Chained config of type 5 with parallel set to 0, otherwise built like the other
            // placeholders.
            ChainedAdConfig.Builder builder = new ChainedAdConfig.Builder();
            builder.id = data.getConfigId();
            builder.weight = -1;
            builder.originLoadMethod = data.getOriginLoadMethod();
            builder.loadMethod = data.getLoadMethod();
            builder.type = 5;
            builder.priority = 0;
            builder.permanencyInterval = manager.permanencyInterval;
            builder.expiredInterval = manager.expiredInterval;
            builder.provider = "";
            builder.placement = "";
            builder.parallel = 0;
            return new ChainedAdConfig(builder);
        }

        @NonNull
        @Override
        public final String getAdType() {
            return this.ad == null ? "" : this.ad.getAdType();
        }

        @NonNull
        @Override
        public final String getAdId() {
            return this.ad == null ? "" : this.ad.getAdId();
        }

        @Override
        public final int getStep() {
            return this.ad == null ? -1 : this.ad.getStep();
        }

        @Override
        public final String getPlatformName() {
            // With nothing bound, the platform name comes from CollectionUtils.nameOf(0).
            return this.ad == null ? CollectionUtils.nameOf(0) : this.ad.getPlatformName();
        }

        @Override
        public final int getPriority() {
            return this.ad == null ? 0 : this.ad.getPriority();
        }

        @Override
        public final void destroyAd() {
            if (this.ad != null) {
                this.ad.destroy();
            }
            this.reset();
        }

        @Override
        public final BaseController getController() {
            return this.ad != null && this.ad.isBidding() ? this.ad.getController() : null;
        }

        @Override
        public final NativeAdSource getNativeExtra() {
            return this.ad != null && this.ad.isCached() ? this.ad.getNativeExtra() : null;
        }

        @Nullable
        @Override
        public final Ad2 getLoadedAd() {
            // Returns the inner wrapper's loaded ad, or null before one is bound.
            return this.ad != null ? this.ad.getLoadedAd() : null;
        }

        @Nullable
        @Override
        public final View getAdView() {
            return owner.container;
        }

        @Override
        public final boolean isBidding() {
            return false;
        }

        @Override
        public final boolean isCached() {
            return false;
        }
    }
}
