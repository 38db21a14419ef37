/*
 * Turns one ad config into a bidding wrapper. loadAd checks appId, placementId and banner type,
 * then asks the token fetcher of the platform 50001 creator for a bid token; FbBidCallback builds
 * the BidRequest, the auction answers MainBidListener, and that listener posts dispatchBidResponse
 * or reportError to the main thread. dispatchBidResponse creates the ad object matching adTypeId,
 * copies this wrapper's ecpm and bid info into it and loads the payload. Win and loss notices, the
 * stored bid result and getVirtualPrice carry the auction outcome, while requestSkipped and
 * notified each let only the first of their paired calls act.
 */
package app.bidding

import android.text.TextUtils
import ad.Ad2 as BaseAd
import protocol.BidEventListener
import protocol.BidLossListener
import protocol.BidWinListener
import com.facebook.biddingkit.bidders.BidAuction
import com.facebook.biddingkit.bidders.BidResponse
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException
import com.lanbelor.ads.utils.AdLogger
import config.AdConfig
import config.BannerAdConfig
import controller.AdWrapper
import ad.error.AdError2 as AdError
import app.executor.BoundedExecutor
import bidding.FacebookBidCreator as FacebookAdPlatformCreator
import ads.facebook.FacebookInterstitialAd
import adcore.AdControllers
import manager.AdManager as BaseAdManager
import naming.AdTypeNames
import app.ads.facebook.FacebookNativeAd
import nativebanner.NativeBannerBid
import i4.FacebookRewardedAd
import app.ads.tracking.AdSourceData
import app.ads.track.AdTrackerProvider
import app.util.CollectionUtils

class FacebookBidder @Throws(AdException::class)
constructor(
    adManager: BaseAdManager,
    adConfig: AdConfig,
) : AdWrapper(adManager, adConfig), BidWinListener, BidLossListener {

    val biddingAdManager: BaseAdManager = adManager

    /**
     * Every listener added through setBidEventListener gets onBiddingFailure from reportError
     * before the controller listener is told of the failure.
     */
    val listeners = ArrayList<BidEventListener>()

    /**
     * Shared by notifyBidWin and notifyBidLoss, so whichever runs first sets it and the other does
     * nothing. It is volatile so that a set on one thread is seen on other threads.
     */
    @Volatile
    var notified: Boolean = false

    /**
     * Shared by notifyNoRequest and resumeBid, so only the first of the two takes effect for this
     * wrapper.
     */
    var requestSkipped: Boolean = false

    /** In test mode a set value replaces appId in the bid request; nothing sets it yet. */
    var testAppId: String? = null

    var pendingBid: BidResponse? = null

    override fun notifyNoRequest() {
        if (!this.requestSkipped) {
            requestSkipped = true
            controllerListener.onAdLoadFailure(this, AdError.create(this, "Be notified do not request ad creative"))
        }
    }

    override fun resumeBid() {
        if (!this.requestSkipped) {
            requestSkipped = true
            val bid = this.pendingBid
            if (bid != null) {
                this.dispatchBidResponse(bid);
            }
        }
    }

    override fun notifyBidWin() {
        if (!notified) {
            notified = true
            AdLogger.info("FBBidding notifyWin")
            // The notice runs on BoundedExecutor, away from the caller's thread, and a null
            // bidResponse at that moment means nothing is sent.
            BoundedExecutor.instance.execute { bidResponse?.notifyWin() }
        }
    }

    override fun notifyBidLoss() {
        if (!notified) {
            notified = true
            AdLogger.info("FBBidding notifyLoss")
            BoundedExecutor.instance.execute { bidResponse?.notifyLoss() }
        }
    }

    var bidResponse: BidResponse? = null
    var currency: String? = null
    var bidToken: String? = null
    /**
     * A value of -1.0 means no price; getVirtualPrice treats only values above zero as real
     * prices.
     */
    var winPrice: Double = -1.0
    var lossPrice: Double = -1.0
    override fun setBidResult(currency: String?, winPrice: Double, bidToken: String?, lossPrice: Double) {
        this.currency = currency
        this.winPrice = winPrice
        this.bidToken = bidToken
        this.lossPrice = lossPrice
    }

    // Estimates a price from the win and loss prices; -1.0 when neither is usable.
    override fun getVirtualPrice(): Double {
        var virtualPrice = -1.0
        // Win 2.0 and loss 1.0 give (2.0 + 0.75) / 2 = 1.375, win 2.0 with loss -1.0 gives 1.0,
        // and no win with loss 1.0 gives 2.125. A price of exactly 0 matches no branch, so win 2.0
        // with loss 0 still returns -1.0.
        if (winPrice > 0 && lossPrice > 0) {
            virtualPrice = (winPrice + lossPrice * 0.75) / 2
        } else if (winPrice > 0 && lossPrice < 0) {
            virtualPrice = 0.5 * winPrice;
        } else if (winPrice < 0){
            if (lossPrice > 0) {
                virtualPrice = lossPrice * 2.125
            }
        }
        AdLogger.info("TaiChi_Biding=>mWinPrice:$winPrice,mLossPrice:$lossPrice,virtualPrice:$virtualPrice")
        return virtualPrice
    }


    fun reportError(error: String) {
        for (listener in this.listeners) {
            listener.onBiddingFailure(this, error)
        }
        controllerListener.onAdLoadFailure(this, AdError.create(this, error))
    }

    fun dispatchBidResponse(bidResponse: BidResponse) {
        val adConfig = this.adConfig
        val adTypeId = adConfig.adTypeId
        val payload = bidResponse.payload
        val placementId = bidResponse.placementId
        // adTypeId picks the ad class: 1 is native, 2 is native banner, 3 is interstitial and 4 is
        // rewarded; any other value fails through reportError. Only the native ad loads with
        // loadAd instead of loadWithBid.
        if ((adTypeId != 1)) {
            if ((adTypeId != 2)) {
                if ((adTypeId == 3)) {
                    val ad = FacebookInterstitialAd(this, placementId)
                    ad.ecpm = ecpm
                    this.bindBidInfo(ad)
                    ad.loadWithBid(payload)
                } else if ((adTypeId == 4)) {
                    val ad = FacebookRewardedAd(this, placementId)
                    ad.ecpm = ecpm
                    this.bindBidInfo(ad)
                    ad.loadWithBid(payload)
                } else {
                    reportError("Don't support AdTypeId:" + adConfig.adTypeId + ".")
                }
            } else {
                val ad = NativeBannerBid(this, placementId)
                ad.ecpm = ecpm
                this.bindBidInfo(ad)
                ad.loadWithBid(payload)
            }
        } else {
            val ad = FacebookNativeAd(this, placementId)
            ad.ecpm = ecpm
            this.bindBidInfo(ad)
            ad.loadAd(payload)
        }
    }

    /**
     * When a source exists, copies currency into its winPlacementId and bidToken into its
     * lossPlacementId, then hands the config id, currency and token to the tracker. The passed ad
     * must implement AdTrackerProvider, or the cast throws ClassCastException.
     */
    private fun bindBidInfo(controller: AdControllers) {
        val adConfig = this.adConfig
        val source = controller.adSource
        if (source != null) {
            val adSource = source as AdSourceData
            val confId = adConfig.configId
            adSource.hasWinLossIds = true
            adSource.configId = confId
            adSource.winPlacementId = this.currency
            adSource.lossPlacementId = this.bidToken
        }
        val tracker = (controller as AdTrackerProvider).getTracker()
        tracker.setBidInfo(adConfig.configId, this.currency, this.bidToken)
    }

    override fun isSupported(): Boolean {
        // Supported only at adStep 3, with originLoadMethod "9" or "11" and platform 7 or 8; the
        // load methods are compared as strings.
        if ((this.adStep != 3)) {
            return false
        }
        val loadMethods = listOf(9, 11).map { it.toString() }
        return loadMethods.contains(this.adConfig.originLoadMethod)
                && listOf(7, 8)
            .contains(this.adConfig.platform);
    }

    override fun setBidEventListener(listener: BidEventListener) {
        this.listeners.add(listener)
    }

    override fun loadAd() {
        val error: String
        // The checks run in order and stop at the first failure: an empty appId, then an empty
        // placementId, then a banner config whose bannerType is not 1001. Each failure goes
        // through reportError.
        if (TextUtils.isEmpty(this.appId)) {
            AdLogger.error(AdTypeNames.getName(this.adStep) + " " + CollectionUtils.getAdPlatformName(this.platformId)
                    + " appId is null.")
            error = "AppId is null"
            reportError(error)
            return;
        } else if (TextUtils.isEmpty(this.placementId)) {
            AdLogger.error(AdTypeNames.getName(this.adStep) + " " + CollectionUtils.getAdPlatformName(this.platformId)
                    + " sdkPlacement is null.")
            error = "placementId is null"
            reportError(error)
            return
        } else {
            val currentConfig = this.adConfig
            if (currentConfig is BannerAdConfig && currentConfig.bannerType != 1001) {
                reportError("Don't support AdTypeId:" + this.adConfig.adTypeId + ".")
                return
            }
        }

        val creator = (AmberAdSdk.getInstance().adPlatformCreators.get(50001) as FacebookAdPlatformCreator)
        // The creator's lock is held around the call, so concurrent wrappers enter requestBidToken
        // one at a time.
        synchronized(creator) {
            FacebookAdPlatformCreator.tokenFetcher
                .requestBidToken(
                    FbBidCallback(
                        { bidderCreator: BidAuction? ->
                            if (bidderCreator != null) {
                                AdLogger.info("FBBidding _4_bidding")
                                // shouldReport also stores the new-user flag, and sendEvent checks
                                // it again on its own.
                                if (BiddingAnalysis.shouldReport(this)) {
                                    AdLogger.debug("BiddingAnalysis -> onRequestBid", null)
                                    BiddingAnalysis.sendEvent("lib_fb_bid_req", "onRequestBid", this)
                                }

                                bidderCreator.requestBid(MainBidListener(this))

                            } else {
                                this.reportError("Auction bidder Create is null.")
                            }
                        }, this)
                )
        }
    }
}
