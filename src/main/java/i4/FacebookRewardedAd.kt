/*
 * Loads and shows one Facebook rewarded video, optionally with a bid string. The constructor
 * builds the SDK ad for a placement chosen from placementId, placementTag and adUnitId. It
 * attaches a listener that turns SDK events into load callbacks, event-listener calls and tracker
 * updates. loadWithBid sends the request, isReady reports whether a loaded ad is still valid,
 * showAd plays it, and destroy releases it and notifies the destroy listeners.
 */
package i4

import android.app.Activity
import android.text.TextUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.lanbelor.ads.utils.AdLogger
import fullscreen.FullScreenAdImpl
import app.bidding.BiddingAnalysis
import app.ads.track.AdImpressionTracker
import app.ads.track.AdTrackerProvider
import placement.PlacementIdSelector
import revenue.ImpressionEventManager
import controller.AdController
import ad.error.AdError2

class FacebookRewardedAd(
    ownerController: AdController,
    placementTag: String?
) : FullScreenAdImpl(ownerController), AdTrackerProvider {

    val rewardedAd: RewardedVideoAd = RewardedVideoAd(context, PlacementIdSelector.selectRequestPlacementId(placementId, placementTag, adUnitId))
    /**
     * The config builder is kept so that loadWithBid can add a bid and build it, and the listener
     * is attached to this same builder.
     */
    val loadConfig: RewardedVideoAd.RewardedVideoAdLoadConfigBuilder = rewardedAd.buildLoadAdConfig()

    init {
        AdLogger.info("FBRewardVideoAd initAd placementId = $placementId")
        loadConfig.withAdListener(object : RewardedVideoAdListener {
            override fun onAdClicked(ad: Ad?) {
                eventListener.onAdClicked(this@FacebookRewardedAd)
                tracker.onAdClicked(this@FacebookRewardedAd)
            }

            // loadFinished lets only the first of load or error reach loadCallback, and a fill is
            // tracked only with that first success.
            override fun onAdLoaded(ad: Ad?) {
                if (!loadFinished) {
                    loadFinished = true
                    loadCallback.onLoadSuccess(this@FacebookRewardedAd)
                    tracker.onAdFilled(this@FacebookRewardedAd)
                }
            }

            override fun onError(ad: Ad?, error: AdError) {
                if (!loadFinished) {
                    loadFinished = true
                    // The SDK error code and message are passed on unchanged.
                    loadCallback.onLoadFailure(this@FacebookRewardedAd, AdError2(this@FacebookRewardedAd, error.errorCode, error.errorMessage))
                }
            }

            // One impression is passed to the event listener, the tracker, the impression event
            // manager and bidding analysis.
            override fun onLoggingImpression(ad: Ad?) {
                eventListener.onAdShown(this@FacebookRewardedAd)
                tracker.onAdImpression(this@FacebookRewardedAd)
                ImpressionEventManager.instance.trackImpression(this@FacebookRewardedAd)
                BiddingAnalysis.onBidShown(this@FacebookRewardedAd)
            }

            override fun onRewardedVideoClosed() {
                eventListener.onAdDismissed()
            }

            override fun onRewardedVideoCompleted() {
                // The reward fires on video completion, separately from the later close event.
                eventListener.onRewarded(this@FacebookRewardedAd)
            }
        })
    }

    override fun getTracker(): AdImpressionTracker = tracker

    fun destroy() {
        // The SDK ad is destroyed before the destroy listeners are told, so no listener fires
        // into released state.
        rewardedAd.destroy()
        destroyListeners.forEach { it.onAdClosed(this) }
    }

    override fun showAd(activity: Activity) {
        rewardedAd.show()
    }

    /**
     * A null or empty bid loads without one. The request is reported to loadCallback and bidding
     * analysis before the SDK load, and to the tracker after it.
     */
    fun loadWithBid(bid: String?) {
        if (!TextUtils.isEmpty(bid)) {
            loadConfig.withBid(bid)
        }
        loadCallback.onAdRequest(this)
        BiddingAnalysis.onBidWin(this)
        rewardedAd.loadAd(loadConfig.build())
        tracker.onAdRequested(this)
    }

    /**
     * True only while the SDK holds a loaded ad that has not been invalidated.
     */
    override fun isReady() = rewardedAd.isAdLoaded && !rewardedAd.isAdInvalidated
}
