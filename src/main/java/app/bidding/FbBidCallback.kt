/*
 * Turns a bid token into a BidRequest for the bidder's config and passes it, or null on failure,
 * to the callback supplied by FacebookBidder.loadAd.
 */
package app.bidding

import android.text.TextUtils
import com.facebook.biddingkit.bidders.BidAuction
import com.facebook.biddingkit.facebook.bidder.BidRequest
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.lanbelor.ads.AmberAdSdk
import bidding.FacebookBidCreator.BidTokenCallback

class FbBidCallback(
    val callback: (BidAuction?) -> Unit,
    val bidder: FacebookBidder,
) : BidTokenCallback {

    override fun onBidTokenReady(bidToken: String?) {
        // An empty or null token, or an adTypeId outside 1 to 4, yields null, which the caller
        // reports as an error.
        if (TextUtils.isEmpty(bidToken)) {
            callback(null)
            return
        }

        val adTypeId = bidder.adConfig.adTypeId
        val format = when (adTypeId) {
            1 -> FacebookAdBidFormat.NATIVE

            2 -> FacebookAdBidFormat.NATIVE_BANNER

            3 -> FacebookAdBidFormat.INTERSTITIAL

            4 -> FacebookAdBidFormat.REWARDED_VIDEO

            else -> {
                callback(null)
                return
            }
        }
        // In test mode a non-empty testAppId replaces appId; otherwise the bidder's appId is sent.
        val testAppId = if (AmberAdSdk.getInstance().isTestAd) bidder.testAppId else null
        val builder = BidRequest.Builder(
            testAppId.takeUnless { it.isNullOrEmpty() } ?: bidder.appId,
            bidder.placementId, format, bidToken
        )
        builder.isTest = AmberAdSdk.getInstance().isTestAd
        builder.enabled = true
        callback(BidRequest(builder))
    }
}
