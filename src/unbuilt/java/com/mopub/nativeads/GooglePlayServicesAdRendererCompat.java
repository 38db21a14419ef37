package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import lib.ads.core.widget.nativeview.NativeViewBinder;
import lib.ads.core.widget.nativeview.NativeViewHolder;

import java.util.WeakHashMap;

/**
 * Renders AdMob native ads: the static layout sits inside a FrameLayout, and at render time a
 * NativeAdView is slipped between frame and layout so the SDK can track its asset views.
 */
public class GooglePlayServicesAdRendererCompat implements MoPubAdRenderer<GooglePlayServicesNative.GooglePlayServicesNativeAd> {
  private static final String ADAPTER_NAME = GooglePlayServicesAdRendererCompat.class.getSimpleName();
  /**
   * View binder annotations used to tell mopub sdk which views to use for specific key
   */
  public static final String VIEW_BINDER_KEY_AD_CHOICES_ICON_CONTAINER = "ad_choices_container";
  public static final String VIEW_BINDER_KEY_STORE = "key_store";
  public static final String VIEW_BINDER_KEY_ADVERTISER = "key_advertiser";
  public static final String VIEW_BINDER_KEY_PRICE = "key_price";
  public static final String VIEW_BINDER_KEY_STAR_RATING = "key_star_rating";

  /**
   * Wrapping and Native views ids that mopub will use to change at runtime.
   */
  @IdRes
  private static final int ID_WRAPPING_FRAME = 1001;
  @IdRes
  private static final int ID_GOOGLE_NATIVE_VIEW = 1002;

  private final NativeViewBinder mViewBinder;
  private final WeakHashMap<View, NativeViewHolder> mViewHolderMap;

  public GooglePlayServicesAdRendererCompat(NativeViewBinder viewBinder) {
    mViewBinder = viewBinder;
    mViewHolderMap = new WeakHashMap<>();
  }

  /**
   * Get the wrapping frame view and native ad view and add the native one inside the frame.
   *
   * @param nativeAdView The google native ad view
   * @param containerView The mopub static / video native ad view
   * @param swapMargins Whether the margins should be swapped
   */
  private static void insertGoogleNativeAdView(NativeAdView nativeAdView, View containerView, boolean swapMargins) {
    MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, ADAPTER_NAME);

    // Only a frame built by createAdView is reshaped; for any other view just a log line is
    // written and the ad view is not attached.
    if (containerView instanceof FrameLayout && containerView.getId() == ID_WRAPPING_FRAME) {
      nativeAdView.setId(ID_GOOGLE_NATIVE_VIEW);
      FrameLayout wrappingFrameLayout = (FrameLayout) containerView;
      // The static layout is assumed to be the frame's first child, as createAdView adds it.
      View nestedStaticNativeView = wrappingFrameLayout.getChildAt(0);

      // Determine if we should swap margins from our internal layout to the GoogleNativeAdView.
      if (swapMargins) {
        // Move the margins from the static native layout to the Google view
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires the static layout to still carry FrameLayout params, which holds while
        // it is a child of the wrapping frame.
        FrameLayout.LayoutParams oldLayoutParams =
                (FrameLayout.LayoutParams) nestedStaticNativeView.getLayoutParams();
        newLayoutParams.setMargins(oldLayoutParams.leftMargin, oldLayoutParams.topMargin,
                oldLayoutParams.rightMargin, oldLayoutParams.bottomMargin);

        nativeAdView.setLayoutParams(newLayoutParams);
        // The margins are zeroed on the static layout so they are not applied twice once it moves
        // inside the Google view.
        oldLayoutParams.setMargins(0, 0, 0, 0);
      } else {
        nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

      // The static layout must leave the frame before it is added to the Google view, since a view
      // can have only one parent.
      wrappingFrameLayout.removeView(nestedStaticNativeView);
      nativeAdView.addView(nestedStaticNativeView);
      wrappingFrameLayout.addView(nativeAdView);
    } else {
      MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, ADAPTER_NAME,
              "Couldn't add Google native ad view. Wrapping view not found.");
    }
  }

  @NonNull
  @Override
  public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
    Preconditions.checkNotNull(context);

    // Create the mopub native static view to be used for this ad instance
    final View mopubNativeGoogleView  = LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);

    // Create the container frame for the static view with an id
    final FrameLayout containerLayout = new FrameLayout(context);
    // This id marks the frame so the render step can find and wrap it.
    containerLayout.setId(ID_WRAPPING_FRAME);
    containerLayout.addView(mopubNativeGoogleView);

    MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, ADAPTER_NAME, "Ad view created.");
    return containerLayout;
  }

  @Override
  public boolean supports(@NonNull BaseNativeAd nativeAd) {
    Preconditions.checkNotNull(nativeAd);
    return nativeAd instanceof GooglePlayServicesNative.GooglePlayServicesNativeAd;
  }

  @Override
  public void renderAdView(@NonNull View view, @NonNull GooglePlayServicesNative.GooglePlayServicesNativeAd ad) {
    Preconditions.checkNotNull(view);
    Preconditions.checkNotNull(ad);

    NativeViewHolder viewHolder = mViewHolderMap.get(view);
    if (viewHolder == null) {
      viewHolder = NativeViewHolder.fromViewBinder(view, mViewBinder);
      mViewHolderMap.put(view, viewHolder);
    }

    // initialize google ad view and do updates
    NativeAdView googleNativeAdView = new NativeAdView(view.getContext());
    // Asset views are bound before the Google view joins the hierarchy; setNativeAd is called
    // last, after all asset views are set.
    updateNativeAdview(ad, viewHolder, googleNativeAdView);

    insertGoogleNativeAdView(googleNativeAdView, view, ad.shouldSwapMargins());
  }

  private void updateNativeAdview(GooglePlayServicesNative.GooglePlayServicesNativeAd nativeAd, NativeViewHolder viewHolder, NativeAdView googleNativeAdView) {

    NativeRendererHelper.addTextView(viewHolder.titleView, nativeAd.getTitle());
    googleNativeAdView.setHeadlineView(viewHolder.titleView);

    NativeRendererHelper.addTextView(viewHolder.textView, nativeAd.getText());
    googleNativeAdView.setBodyView(viewHolder.textView);

    NativeRendererHelper.addTextView(viewHolder.callToActionView, nativeAd.getCallToAction());
    googleNativeAdView.setCallToActionView(viewHolder.callToActionView);

    // We need different ways to deal with main image depending on native ad type.
    // So re-create main image view for safety/correctness and poke it into the viewHolder.
    if (viewHolder.mainImageView != null) {
      final MediaView mediaView = new MediaView(googleNativeAdView.getContext());
      // The image is cropped to fill the view, whose height the listener below sets from its
      // width.
      mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
      lib.ads.core.tools.ViewUtils.replaceView(viewHolder.mainImageView, mediaView);
      viewHolder.mainImageView = mediaView;

      // Keep a 1.91:1 aspect ratio
      mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
          // The width is only known after layout; a width of 573 px gives a height of 300 px.
          layoutParams.height = (int) (mediaView.getWidth() / 1.91f);
          mediaView.setLayoutParams(layoutParams);
          // The listener keeps running while the width is still zero and detaches once a usable
          // height is set.
          if (layoutParams.height > 1) {
            mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        }
      });

      googleNativeAdView.setMediaView(mediaView);
    }

    // The icon is loaded only when the icon slot is an ImageView; other view types get no icon and
    // are not bound.
    if (viewHolder.iconImageView instanceof ImageView) {
      NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(), (ImageView) viewHolder.iconImageView);
      googleNativeAdView.setIconView(viewHolder.iconImageView);
    }

    googleNativeAdView.setNativeAd(nativeAd.getNativeAd());
  }
}
