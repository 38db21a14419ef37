package ad.nativead;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.view.AdViewWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.view.AdViewProvider;
import app.ads.track.AdImpressionTracker;
import app.image.AdViewConfig;
import controller.AdController;

/**
 * Native ad that builds its view lazily and caches the wrapped result.
 */
public abstract class NativeAdView2 extends NativeAdSource
        implements AdViewProvider {

    /**
     * Set during field initialization, after the super constructor has assigned params.
     */
    @NonNull
    public final AdViewConfig styleConfig = params.viewConfig;

    @Nullable
    public View adViewWrapper;

    /**
     * 跟踪广告的可见性
     */
    @NonNull
    public final AdImpressionTracker viewabilityTracker;

    public volatile boolean attached;

    /** Auto refresh: on when the network asks for it, at most one reload scheduled at a time. */
    public boolean autoRefreshEnabled;
    public long refreshInterval;
    public boolean refreshScheduled;

    public NativeAdView2(@NonNull AdController controller) {
        super(controller);
        // Created in the constructor, so getContext() must already work once the super constructor
        // returns.
        viewabilityTracker = new AdImpressionTracker(getContext(), this);
    }

    /**
     * Creates and wraps the ad view on first call, then registers the clickable views
     * configured by id (or the whole view when none are configured).
     */
    @Override
    public View getAdView() {
        // The cache check is not synchronized, so concurrent first calls may each build a view.
        if (adViewWrapper == null) {
            View source = createAdView();
            if (source != null) {
                // A view that is already a wrapper is used as it is, so it is not wrapped twice.
                if (source instanceof AdViewWrapper) {
                    adViewWrapper = source;
                } else {
                    adViewWrapper = new AdViewWrapper(getContext(), source, this);
                }
            }

            // Nothing is bound when createAdView returned null.
            if (adViewWrapper == null) {
                return null;
            }
            bindClickTracker(adViewWrapper);

            List<View> clickableViews = new ArrayList<>();
            for (Integer viewId : Collections.unmodifiableList(styleConfig.clickViewIds)) {
                // An id missing from the layout adds null to the list.
                View view = adViewWrapper.findViewById(viewId);
                clickableViews.add(view);
            }

            // With no configured ids, the whole view becomes clickable.
            if (clickableViews.size() == 0) {
                registerView(adViewWrapper);
            } else {
                registerViewWithClickables(adViewWrapper, clickableViews);
            }

        }

        return adViewWrapper;
    }

    /** Drops the cached view, so the next getAdView builds a new one. */
    public void release() {
        adViewWrapper = null;
    }
}
