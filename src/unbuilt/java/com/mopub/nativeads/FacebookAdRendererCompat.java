/*
 * Renders MoPub-wrapped Facebook native ads into views built from a NativeViewBinder layout.
 * createAdView wraps the inflated layout in a NativeAdLayout and keeps it in a field that later
 * renders use for the ad choices view, so it must run before renderAdView. renderAdView looks up
 * or builds a NativeViewHolder for the view and fills the text views. It then swaps the image
 * slots for Facebook MediaView and AdOptionsView instances and registers the container and its
 * clickable children with the Facebook ad object.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.Preconditions;

import lib.ads.core.widget.nativeview.NativeViewBinder;
import lib.ads.core.widget.nativeview.NativeViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public class FacebookAdRendererCompat implements MoPubAdRenderer<FacebookNative.FacebookNativeAd> {
    /**
     * A Facebook Native layout wrapper for any Facebook Native ads to get measure
     */
    @NonNull
    private NativeAdLayout mNativeAdLayout;

    /**
     * Holders are cached per ad view, so a recycled view reuses its holder instead of finding its
     * child views again. The weak keys let an entry disappear once its view is no longer
     * referenced elsewhere.
     */
    @NonNull
    public final WeakHashMap<View, NativeViewHolder> mViewHolderMap;

    private final NativeViewBinder mViewBinder;

    public FacebookAdRendererCompat(NativeViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<View, NativeViewHolder>();
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable final ViewGroup parent) {
        Preconditions.checkNotNull(context);

        // This replaces the layout kept by the previous call; every later render builds its
        // AdOptionsView against this newest layout.
        mNativeAdLayout = new NativeAdLayout(context);
        final LayoutInflater inflater = LayoutInflater.from(context);

        mNativeAdLayout.addView(inflater.inflate(mViewBinder.layoutId, parent, false));
        return mNativeAdLayout;
    }

    /*
     * This is used to check if this MoPubAdRenderer supports the BaseNativeAd that
     * just loaded from the network.
     */
    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof FacebookNative.FacebookNativeAd;
    }

    @Override
    public void renderAdView(@NonNull final View view, @NonNull final FacebookNative.FacebookNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        Preconditions.checkNotNull(view);

        NativeViewHolder viewHolder = mViewHolderMap.get(view);
        if (viewHolder == null) {
            viewHolder = NativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, viewHolder);
        }

        update(viewHolder, nativeAd);
        NativeRendererHelper.updateExtras(viewHolder.mainView, mViewBinder.extras, nativeAd.getExtras());
    }

    private void update(NativeViewHolder viewHolder, FacebookNative.FacebookNativeAd nativeAd) {
        if (viewHolder.mainView == null || nativeAd == null) {
            return;
        }

        NativeAdBase nativeAdBase = nativeAd.getFacebookNativeAd();
        if (nativeAdBase == null) {
            return;
        }

        // Clears any earlier registration on this ad before the views are bound again below, so
        // re-rendering into a recycled view does not leave the ad attached to old views.
        nativeAdBase.unregisterView();

        final Context context = viewHolder.mainView.getContext();

        NativeRendererHelper.addTextView(viewHolder.titleView, nativeAd.getTitle());
        NativeRendererHelper.addTextView(viewHolder.textView, nativeAd.getText());
        NativeRendererHelper.addTextView(viewHolder.callToActionView, nativeAd.getCallToAction());

        // We need different ways to deal with main image depending on native ad type.
        // So re-create main image view for safety/correctness and poke it into the viewHolder.
        MediaView mediaView = null;
        // A MediaView is created only when the layout has a main image slot; otherwise mediaView
        // stays null, and a full NativeAd is then not registered for interaction at all.
        if (viewHolder.mainImageView != null) {
            mediaView = new MediaView(context);
            // render image using MediaView class
            lib.ads.core.tools.ViewUtils.replaceView(viewHolder.mainImageView, mediaView);
            viewHolder.mainImageView = mediaView;

            // Keep aspect ratio according to Facebook specification (1.91:1)
            final MediaView tempMediaView = mediaView;
            tempMediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = tempMediaView.getLayoutParams();
                    // Height follows width at 1.91:1, truncated to int: a width of 382 px gives a
                    // height of 200 px.
                    layoutParams.height = (int) (tempMediaView.getWidth() / 1.91f);
                    tempMediaView.setLayoutParams(layoutParams);
                    // Before layout the width is 0, which gives a height of 0, so the listener
                    // stays attached. It is removed at the first pass with a width of 4 px or
                    // more, since 4 px gives 2 and 3 px gives only 1.
                    if (layoutParams.height > 1) {
                        tempMediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        // Setup Icon View
        MediaView iconView = new MediaView(context);
        // The icon MediaView is created even when the layout has no icon slot, because both
        // registration paths below pass an icon view.
        if (viewHolder.iconImageView != null) {
            lib.ads.core.tools.ViewUtils.replaceView(viewHolder.iconImageView, iconView);
            viewHolder.iconImageView = iconView;
        }

        // Setup Ad Choices View
        final AdOptionsView adOptionsView = new AdOptionsView(viewHolder.mainView.getContext(), nativeAdBase, mNativeAdLayout);
        lib.ads.core.tools.ViewUtils.replaceView(viewHolder.privacyInformationIconImageView, adOptionsView);
        viewHolder.privacyInformationIconImageView = adOptionsView;

        registerChildViewsForInteraction(nativeAdBase, mediaView, iconView, mViewBinder, viewHolder);
    }

    /**
     * Collects the clickable child views and picks the registerViewForInteraction overload that
     * matches the concrete ad type.
     */
    private static void registerChildViewsForInteraction(NativeAdBase nativeAdBase, @Nullable MediaView mainView, MediaView iconView, @NonNull NativeViewBinder mViewBinder,
                                                         @NonNull NativeViewHolder viewHolder) {
        if (nativeAdBase == null) {
            return;
        }
        List<View> clickableViews = new ArrayList<View>();
        final View containerView = viewHolder.mainView;

        List<Integer> clickList = Collections.unmodifiableList(mViewBinder.clickViewIds);
        if (clickList != null) {
            // Binder ids that are not present in this layout are skipped, so clickableViews may
            // end up empty and fall to the fallbacks below.
            for (Integer id : clickList) {
                View v = containerView.findViewById(id);
                if (v != null) {
                    clickableViews.add(v);
                }
            }
        }

        // A full native ad needs the main MediaView as well as the icon. A banner ad takes only
        // the icon view, so it is registered even when the layout has no main image slot.
        if (nativeAdBase instanceof NativeAd && mainView != null) {
            NativeAd nativeAd = (NativeAd) nativeAdBase;
            if (clickableViews.size() == 0) {
                if (viewHolder.callToActionView == null) {
                    // No clickable Views so just register the containerView
                    nativeAd.registerViewForInteraction(containerView, mainView, iconView);
                } else {
                    // or at least register the CTA button
                    clickableViews.add(viewHolder.callToActionView);
                    nativeAd.registerViewForInteraction(containerView, mainView, iconView, clickableViews);
                }
            } else {
                nativeAd.registerViewForInteraction(containerView, mainView, iconView, clickableViews);
            }
        } else if (nativeAdBase instanceof NativeBannerAd) {
            NativeBannerAd nativeBannerAd = (NativeBannerAd) nativeAdBase;
            // Uses the same fallback as for full ads: the call-to-action button alone if it
            // exists, otherwise the container with no click list.
            if (clickableViews.size() == 0) {
                if (viewHolder.callToActionView == null) {
                    nativeBannerAd.registerViewForInteraction(containerView, iconView);
                } else {
                    clickableViews.add(viewHolder.callToActionView);
                    nativeBannerAd.registerViewForInteraction(containerView, iconView, clickableViews);
                }
            } else {
                nativeBannerAd.registerViewForInteraction(containerView, iconView, clickableViews);
            }
        }
    }
}
