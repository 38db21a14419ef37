/*
 * Binds a Facebook native ad to an inflated layout. updateNativeAdView fills the holder's text
 * views, swaps the media, icon and AdChoices slots for new SDK views, and stores the new media
 * views on the FacebookNativeAd. registerAdViews then hands those views to the SDK for interaction
 * and starts view tracking. adViewHolder and adLayout must be set before updateNativeAdView runs.
 */
package app.ads.facebook;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.lanbelor.ads.utils.AdLogger;

import java.util.Collections;
import java.util.List;

import app.ads.AdClickTracker;
import app.ads.listener.AdEventListener;
import app.image.AdViewBinder;
import app.image.AdViewConfig;
import app.image.AdViewHolder;
import app.image.ViewImageHelper;

public final class FacebookAdRenderer {
	public final AdViewConfig viewConfig;
	public final AdEventListener tracker;


	/**
	 * While auto-refresh is on, this holder is kept across renders; otherwise FacebookNativeAd
	 * rebuilds it on each render.
	 */
	public AdViewHolder adViewHolder = null;
	public NativeAdLayout adLayout = null;


	public FacebookAdRenderer(@NonNull AdViewConfig config, @NonNull AdEventListener listener) {
		this.viewConfig = config;
		this.tracker = listener;
	}


	public void registerAdViews(@Nullable View view, @Nullable List<View> clickableViewList,
								@NonNull FacebookNativeAd nativeAd) {
		if (view == null) {
			return;
		}

		NativeAd fbNativeAd = nativeAd.nativeAd;
		if (fbNativeAd != null) {
			// Clickable views are chosen in this order: the caller's non-empty list, then the
			// single call-to-action view set by updateNativeAdView, then the SDK default with no
			// list.
			if (clickableViewList != null && clickableViewList.size() != 0) {
				fbNativeAd.registerViewForInteraction(view,
						nativeAd.mainMediaView, nativeAd.iconMediaView, clickableViewList);
			} else if (nativeAd.clickableView != null) {
				fbNativeAd.registerViewForInteraction(view,
						nativeAd.mainMediaView, nativeAd.iconMediaView,
						Collections.singletonList(nativeAd.clickableView));
			} else {
				fbNativeAd.registerViewForInteraction(view,
						nativeAd.mainMediaView, nativeAd.iconMediaView);
			}
		}

		// Tracking starts even when the SDK ad is null. Each trigger reports onAdShown through
		// AdActionCallback.
		new AdClickTracker(view.getContext()).track(view, new AdActionCallback(this, nativeAd));
	}

	public void updateNativeAdView(@NonNull View adView, FacebookNativeAd nativeAd) {
		NativeAdBase fbNativeAd = nativeAd.nativeAd;
		if (fbNativeAd == null) {
			return;
		}

		// Unregister last ad
		fbNativeAd.unregisterView();

		ViewImageHelper.setTextSafely(adViewHolder.titleView, fbNativeAd.getAdvertiserName());
		ViewImageHelper.setTextSafely(adViewHolder.descriptionView, fbNativeAd.getAdBodyText());
		ViewImageHelper.setTextSafely(adViewHolder.callToActionView, fbNativeAd.getAdCallToAction());

		final MediaView mainMediaView = new MediaView(adView.getContext());
		// AdViewBinder.bind receives the old view and its replacement. The holder then points at
		// the new view, so the next refresh works from it.
		AdViewBinder.bind(adViewHolder.mediaView, mainMediaView);
		adViewHolder.mediaView = mainMediaView;

		nativeAd.clickableView = adViewHolder.callToActionView;

		AdLogger.debug("FacebookAdRender：updateNativeAdView");

		mainMediaView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new MediaViewLayoutListener(mainMediaView));

		nativeAd.mainMediaView = mainMediaView;

		MediaView iconView = new MediaView(adView.getContext());
		View originIconView = adViewHolder.iconView;
		if (originIconView != null) {
			if (originIconView instanceof ImageView) {
				ImageView imageView = (ImageView) originIconView;
				// The old icon's image resource is cleared before that view is handed to
				// AdViewBinder.bind.
				imageView.setImageResource(0);
			}
			AdViewBinder.bind(adViewHolder.iconView, iconView);
			adViewHolder.iconView = iconView;
		}

		// This is set even when the holder has no icon slot, so registerAdViews gets a non-null
		// icon view.
		nativeAd.iconMediaView = iconView;

		// Put the AdChoices view into its slot
		AdOptionsView adOptionsView = new AdOptionsView(adView.getContext(),
				fbNativeAd, adLayout);

		AdViewBinder.bind(adViewHolder.adChoicesView, adOptionsView);
	}
}
