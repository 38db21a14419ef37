/*
 * Wraps one Facebook NativeBannerAd as a bidding ad controller. Construction picks the request
 * placement id from the placement, the bid and the ad unit, and prepares a load config wired to
 * FacebookAdListener. loadWithBid adds a non-empty bid, reports the request and the bid win, then
 * starts the load. getAdView inflates and binds the layout on its first call, registers the ad for
 * interaction and sets up click tracking, and caches the result in adView.
 */
package nativebanner

import ad.Ad2
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ads.AdController as AdClickCallback
import app.ads.AdClickTracker
import app.ads.AdHolder
import controller.AdController
import app.ads.track.AdImpressionTracker
import app.ads.track.AdTrackerProvider
import app.bidding.BiddingAnalysis
import app.image.AdViewBinder
import app.image.AdViewHolder
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.lanbelor.ads.facebook.R
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.view.AdViewWrapper
import ad.nativeview.BaseAdController
import placement.PlacementIdSelector
import java.util.Collections

internal class NativeBannerBid(ownerController: AdController, bid: String?) : BaseAdController(ownerController), AdTrackerProvider {
	private val viewBinder: BannerViewBinder = BannerViewBinder(eventListener)
	private var nativeBannerAd: NativeBannerAd? = null
	/**
	 * Always assigned in init and reused by loadWithBid, which may add a bid before building the
	 * config.
	 */
	private lateinit var adLoadConfigBuilder: NativeAdBase.NativeAdLoadConfigBuilder
	
	init {
		AdLogger.logFine(BannerTags.TAG + " initAd placementId = " + placementId)
		if (nativeBannerAd != null) {
			nativeBannerAd?.destroy()
			nativeBannerAd = null
		}
		val context = context
		// The Facebook ad is created with the selected id, which is not necessarily placementId
		// itself.
		val requestPlacementId = PlacementIdSelector.selectRequestPlacementId(placementId, bid, adUnitId)
		val ad = NativeBannerAd(context, requestPlacementId)
		// The listener holds this controller, so load results, clicks and impressions are routed
		// back through its callbacks and viewHelper.
		adLoadConfigBuilder = ad.buildLoadAdConfig().withAdListener(FacebookAdListener(this))
		nativeBannerAd = ad
	}
	
	override fun getTracker(): AdImpressionTracker {
		return viewHelper
	}
	
	override fun destroy() {
		nativeBannerAd?.destroy()
		super.destroy()
	}
	
	fun loadWithBid(bid: String?) {
		AdLogger.logFine(BannerTags.TAG + " loadAd")
		// A null or empty bid is skipped and the load goes out without one; the !! is reached only
		// for a non-empty bid.
		if (!TextUtils.isEmpty(bid)) {
			adLoadConfigBuilder.withBid(bid!!)
		}
		loadCallback.onAdRequest(this)
		BiddingAnalysis.onBidWin(this)
		// If nativeBannerAd is null, nothing is loaded, but the request and the bid win have
		// already been reported and viewHelper still records the request.
		nativeBannerAd?.loadAd(adLoadConfigBuilder.build())
		viewHelper.onAdRequested(this)
	}
	
	override fun getAdView(): View? {
		// Only the first call builds the view; later calls return the cached adView.
		if (adView == null) {
			val context = context
			val viewBinder = viewBinder
			val adView = LayoutInflater.from(context).inflate(viewBinder.viewConfig.layoutId, null, false)
			// A root that is already an AdViewWrapper is used as is; any other root is wrapped
			// together with this controller.
			val adViewWrapper: View = if (adView is AdViewWrapper) adView else AdViewWrapper(context, adView, this)
			this.adView = adViewWrapper
			val adViewHolder = AdViewHolder.create(adViewWrapper,
					viewBinder.viewConfig)
			val container = adViewHolder.rootView
			val containerContext = container.context
			if (nativeBannerAd != null) {
				// Clears any earlier interaction registration before registering the newly built
				// views.
				nativeBannerAd?.unregisterView()
				// The MediaView serves as the icon. It is placed in the layout only when the
				// holder has a media container, but it is registered with the ad either way.
				val adIconView = MediaView(containerContext)
				val iconViewContainer = adViewHolder.mediaView
				if (iconViewContainer != null) {
					AdViewBinder.bind(iconViewContainer, adIconView)
					adViewHolder.mediaView = iconViewContainer
				}
				adViewHolder.titleView?.text = nativeBannerAd?.advertiserName
				adViewHolder.descriptionView?.text = nativeBannerAd?.adBodyText
				val ctaView = adViewHolder.callToActionView
				if (ctaView != null) {
					// Falls back to "Learn More" when the ad supplies no call-to-action text.
					ctaView.text = nativeBannerAd?.adCallToAction ?: "Learn More"
				}
				// Only the call-to-action view is clickable; if the layout lacks one, the list
				// holds a single null.
				val clickableViews: List<View?> = Collections.singletonList(ctaView)
				nativeBannerAd?.registerViewForInteraction(
						container,
						adIconView, clickableViews)
				// 布局根为选项容器时，用 NativeAdLayout 包裹其内容后再放入 AdOptionsView
				if (adViewWrapper is FrameLayout && adViewWrapper.id == R.id._ad_options_wrapper) {
					// When the wrapper is the options frame, its first child moves into a
					// NativeAdLayout, which the AdOptionsView is built with and then bound into
					// the options container.
					val optionsViewWrapper: FrameLayout = adViewWrapper
					val rawView = optionsViewWrapper.getChildAt(0)
					optionsViewWrapper.removeView(rawView)
					val nativeAdLayout = NativeAdLayout(containerContext)
					nativeAdLayout.addView(rawView)
					optionsViewWrapper.addView(nativeAdLayout)
					val adOptionsView = AdOptionsView(containerContext, nativeBannerAd, nativeAdLayout)
					val optionsContainer = adViewHolder.adChoicesView
					AdViewBinder.bind(optionsContainer, adOptionsView)
				}
				val adHolder = AdHolder<Ad2>(this, viewBinder.listener)
				val adController: Any? = adHolder.controller
				// A controller already set on the holder is cast to AdClickTracker; otherwise a
				// new tracker is created. Either way, it is stored back on the holder and attached
				// to the container with a click callback.
				val clickTracker = if (adController != null)
					adController as AdClickTracker?
				else
					AdClickTracker(containerContext)
				adHolder.controller = clickTracker
				clickTracker?.track(
						container, AdClickCallback(adHolder, clickTracker))
			}
		}
		return adView
	}
}
