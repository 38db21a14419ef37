/*
 * Writes one AdLogger info line per load or bid event, tagging the controller with its position in
 * the list given at construction, its step and its platform name.
 */
package bidding

import app.bidding.FacebookBidder
import com.lanbelor.ads.utils.AdLogger
import controller.AdController

/**
 * Logs the load and bid results of one bidding chain, with each controller's step in it.
 */
class BiddingTracker(private val controllers: List<AdController>) {

    fun notifyAdLoadSuccess(controller: AdController) = log("load success", controller, null)

    fun notifyAdLoadFailure(controller: AdController) = log("load failure", controller, null)

    /**
     * The bidder goes to log as the controller, with no reason.
     */
    fun notifyBiddingSuccess(bidder: FacebookBidder) = log("bid success", bidder, null)

    fun notifyBiddingFailure(controller: AdController, reason: String?) = log("bid failure", controller, reason)

    private fun log(event: String, controller: AdController, reason: String?) {
        // index is -1 for a controller not in the list. The reason part is left off when reason is
        // null; a reason of "timeout" adds ",reason:timeout" at the end.
        AdLogger.info("BiddingTracker==>$event index:${controllers.indexOf(controller)},step:${controller.getStep()},platform:${controller.getPlatformName()}" + (reason?.let { ",reason:$it" } ?: ""))
    }
}
