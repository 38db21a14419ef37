/*
 * Relays Facebook native ad callbacks to the owning NativeBannerBid. For load outcomes, the
 * banner's destroyed flag acts as a once-only guard: whichever of onError or onAdLoaded comes
 * first sets it and reports failure or success, and later calls are ignored. Clicks and
 * impressions are not guarded and are forwarded on every call.
 */
package nativebanner

import ad.error.AdError2
import app.bidding.BiddingAnalysis
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import revenue.ImpressionEventManager

internal class FacebookAdListener(private val banner: NativeBannerBid) : NativeAdListener {
	override fun onMediaDownloaded(ad: Ad) {
	}
	
	override fun onError(ad: Ad, adError: AdError) {
		if (!banner.destroyed) {
			banner.destroyed = true
			
			val errorCode = adError.errorCode
			
			val errorMessage = adError.errorMessage
			banner.loadCallback.onLoadFailure(banner, AdError2(banner, errorCode, errorMessage))
		}
	}
	
	override fun onAdLoaded(ad: Ad) {
		if (!banner.destroyed) {
			banner.destroyed = true
			banner.loadCallback.onLoadSuccess(banner)
			banner.viewHelper.onAdFilled(banner)
		}
	}
	
	override fun onAdClicked(ad: Ad) {
		banner.eventListener.onAdClicked(banner)
		banner.viewHelper.onAdClicked(banner)
	}
	
	override fun onLoggingImpression(ad: Ad) {
		banner.viewHelper.onAdImpression(banner)
		ImpressionEventManager.instance.trackImpression(banner)
		BiddingAnalysis.onBidShown(banner)
	}
}
