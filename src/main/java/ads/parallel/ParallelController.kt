package ads.parallel

import ad.Ad2
import ad.error.AdError2
import adcore.AdControllers
import app.ads.listener.AdEventListener
import app.ads.listener.AdLoadListener
import app.ads.loader.Strategy
import bidding.AdLoadStrategy
import bidding.BiddingAdMatcher
import bidding.BiddingAware
import bidding.StepTracker
import com.lanbelor.ads.data.ControllerData
import controller.AdController
import manager.AdManager

/**
 * Group strategy: all controllers load at once. The best ad by the chain's order is reported once
 * the strategy says no better one can still come; one failure is reported when all have failed.
 */
class ParallelController(
    manager: AdManager,
    loadListener: AdLoadListener<Ad2>,
    eventListener: AdEventListener<Ad2>,
    controllerData: ControllerData,
    controllers: List<AdController>
) : Strategy<Ad2>(manager, loadListener, eventListener, controllers), BiddingAware {
    var strategy: AdLoadStrategy = StepTracker()
    private var best: Ad2? = null
    private var failures = 0
    /**
     * This is set once a result is reported or on destroy. Every later callback is then ignored,
     * so the group reports at most once.
     */
    private var finished = false

    /** The one listener every controller of the group reports to. */
    private val groupListener = object : AdLoadListener<Ad2> {
        override fun onAdExpired(ad: Ad2) {
            loadListener.onAdExpired(ad)
        }

        override fun onAdReady(ad: Ad2) {
            if (finished) return
            strategy.onAdLoadSuccess(AdControllers.getOwnerController(ad))
            // best is replaced only when the strategy says this ad beat the previous best.
            if (strategy.getBestUpdated()) best = ad
            deliver()
        }

        override fun onAdReceived(ad: Ad2, error: AdError2<Ad2>) {
            if (finished) return
            strategy.onAdLoadFailure(AdControllers.getOwnerController(ad))
            // Only failures count toward this. With 3 controllers, 1 fill and 2 failures never
            // reach 3, so that fill waits on isTopReady.
            if (++failures >= adapterCount) {
                finished = true
                best?.let { loadListener.onAdReady(it) }
                    ?: loadListener.onAdReceived(ad, AdError2.create(ad, "All_Failures"))
            } else {
                deliver()
            }
        }
    }

    private fun deliver() {
        // There is nothing to report until some ad has loaded.
        val ad = best ?: return
        if (strategy.isTopReady()) {
            finished = true
            loadListener.onAdReady(ad)
        }
    }

    /**
     * 2: the group reports only once the best ad is final, so bidders are told win or loss then
     * (read by BiddingAdMatcher).
     */
    fun getImplType(): Int = 2

    /** True once the group has reported its result. */
    fun isFull(): Boolean = finished

    override fun setStrategy(strategy: BiddingAdMatcher) {
        this.strategy = strategy
    }

    override fun getListener(): AdLoadListener<Ad2> = groupListener

    override fun loadAds() {
        // All controllers start together, and their results come back through groupListener.
        for (controller in adapters) controller.loadAd()
    }

    override fun destroy() {
        // This only blocks further reports. The controllers are not stopped here.
        finished = true
    }
}
