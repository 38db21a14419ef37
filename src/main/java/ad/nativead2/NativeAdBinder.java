/*
 * Holds the layout spec and ad controller for one native container, and the view holder that
 * NativeAdContainer.bindClickTracker stores for AspectRatioLayoutListener to read.
 */
package ad.nativead2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import controller.AdController;
import app.ads.AdClickTracker;
import app.image.AdViewConfig;
import app.image.AdViewHolder;

import java.util.ArrayList;

public final class NativeAdBinder {

    @Nullable
    public final AdViewConfig layoutSpec;

    @NonNull
    public final AdController adInfo;

    /**
     * Null until bindClickTracker runs with a non-null root and spec.
     */
    public AdViewHolder nativeAdHolder = null;

    public NativeAdBinder(@NonNull AdViewConfig layoutSpec, @NonNull AdController adInfo) {
        this.layoutSpec = layoutSpec;
        this.adInfo = adInfo;
    }

    public final void bindClickableViews(@Nullable View adRootView, @Nullable ArrayList<View> clickableViews, @NonNull NativeAdContainer adView) {
        if (adRootView == null) return;
        // With no list only the root is clickable, and with a list only the listed views are. An
        // empty list therefore leaves no click listener, while the click tracker is still attached
        // to the root.
        if (clickableViews == null) {
            adRootView.setOnClickListener(new AdClickListener(adRootView, adView));
        } else {
            for (View view : clickableViews) {
                view.setOnClickListener(new AdClickListener(view, adView));
            }
        }
        final AdClickTracker clickTracker = new AdClickTracker(adRootView.getContext());
        clickTracker.track(adRootView, new NativeAdCallback(this, adView));
    }
}
