/*
 * Native ad view for flow ads, using the flow layout config from AdLayouts. createAdView inflates
 * that layout. bindClickTracker binds title, description, call to action and icon into a view
 * holder and hands the media image to AspectRatioLayoutListener. registerView or
 * registerViewWithClickables wires clicks and the click tracker through NativeAdBinder. The texts
 * and image URLs bound here are those FlowAdLoader set on the container before reporting it
 * loaded.
 */
package ad.nativead2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import controller.AdController;
import ad.nativead.NativeAdView2;
import app.hotspot.AdLayouts;
import app.image.AdViewConfig;
import app.image.AdViewHolder;
import app.image.ViewImageHelper;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdContainer extends NativeAdView2 {

    public final NativeAdBinder binder;

    public NativeAdContainer(@NonNull AdController adInfo) {
        super(adInfo);
        binder = new NativeAdBinder(AdLayouts.flowNativeConfig, adInfo);
    }

    @Override
    public final void destroy() {
        // Destroying only calls release from the base class.
        release();
    }

    @Nullable
    @Override
    public final View createAdView() {
        if (binder != null) {
            final Context context = getContext();
            final AdViewConfig layoutSpec = binder.layoutSpec;
            if (layoutSpec != null) {
                // Inflated with no parent, so the layout params of the layout's root element are
                // not applied until the caller adds the view; onViewCreated then gets the fresh
                // root.
                final View rootView = LayoutInflater.from(context).inflate(layoutSpec.layoutId, null, false);
                layoutSpec.onViewCreated(rootView);
                return rootView;
            }
        }
        return null;
    }

    @Override
    public final void registerView(@Nullable View adRootView) {
        registerViewWithClickables(adRootView, null);
    }

    @Override
    public final void registerViewWithClickables(@Nullable View adRootView, @Nullable List<View> clickableList) {
        if (binder == null) return;
        if (clickableList == null) {
            binder.bindClickableViews(adRootView, null, this);
        } else {
            // Any List that is not an ArrayList is copied into one.
            binder.bindClickableViews(adRootView, clickableList instanceof ArrayList ? (ArrayList<View>) clickableList : new ArrayList<>(clickableList), this);
        }
    }

    @Nullable
    @Override
    public final AdViewHolder bindClickTracker(@Nullable View adRootView) {
        if (binder != null) {
            final AdViewConfig layoutSpec = binder.layoutSpec;
            // Returns null, leaving nativeAdHolder as it was, when the spec or root view is
            // missing.
            if (layoutSpec != null && adRootView != null) {
                binder.nativeAdHolder = AdViewHolder.create(adRootView, layoutSpec);
                ViewImageHelper.setTextSafely(binder.nativeAdHolder.titleView, title);
                ViewImageHelper.setTextSafely(binder.nativeAdHolder.descriptionView, description);
                ViewImageHelper.setTextSafely(binder.nativeAdHolder.callToActionView, callToAction);
                ViewImageHelper.loadAdImage(binder.nativeAdHolder.iconView, iconImageUrl);
                // Layouts without a media view skip the main image entirely.
                if (binder.nativeAdHolder.mediaView != null) {
                    binder.nativeAdHolder.mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(binder, this));
                }
                return binder.nativeAdHolder;
            }
        }
        return null;
    }

}
