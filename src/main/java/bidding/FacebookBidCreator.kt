package bidding

import ad.Ad2
import ad.error.AdError2
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bidding.FacebookBidder
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BidderTokenProvider
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.excetion.AdException
import com.lanbelor.ads.utils.VersionUtils
import com.renrafen.lib.config.GlobalConfig
import config.AdConfig
import controller.AdController
import manager.AdManager

/**
 * The Facebook Audience Network platform (50001). Its ads are bought by bidding: each config gets
 * a FacebookBidder, which asks tokenFetcher for a bidder token first.
 */
class FacebookBidCreator : AbstractAdPlatformCreator() {

    override fun getPlatformId(): Int = 50001

    override fun getSubPlatformId(): Int = 50001

    override fun getVersionCode(): Int = VersionUtils.getVersionCode("LIB_AD_FACEBOOK_VERSION_CODE")

    override fun getPlatformName(): String = "facebook"

    override fun doInit(context: Context) {
        // Init ends when the SDK's listener answers; a failure carries code -1 and the SDK's
        // message.
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener { result ->
                if (result.isSuccess) notifySuccess() else notifyFailure(AdError2<Ad2>(null, -1, result.message))
            }
            .initialize()
    }

    override fun buildAd(adManager: AdManager, placement: AdConfig?): AdController? {
        // Without a placement no ad is built.
        if (placement == null) return null
        return try {
            FacebookBidder(adManager, placement)
        } catch (e: AdException) {
            null
        }
    }

    /**
     * Gets the bidder token off the main thread and hands it to the callback on the main thread.
     */
    class TokenFetcher {
        private val mainHandler = Handler(Looper.getMainLooper())

        fun requestBidToken(callback: BidTokenCallback) {
            val context = GlobalConfig.getInstance().globalContext
            // getBidderToken blocks, so each request runs on its own new thread; the callback is
            // posted to the main thread, and the token may be null.
            Thread {
                val token = BidderTokenProvider.getBidderToken(context)
                mainHandler.post { callback.onBidTokenReady(token) }
            }.start()
        }
    }

    interface BidTokenCallback {
        fun onBidTokenReady(bidToken: String?)
    }

    companion object {
        @JvmField
        val tokenFetcher = TokenFetcher()
    }
}
