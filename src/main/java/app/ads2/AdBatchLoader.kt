/*
 * Starts a placement's ad controllers in staggered waves and passes their results on to a
 * ParallelController, which tracks when enough ads are held. loadAds starts a first wave, and most
 * results reaching ForwardingListener call loadNext to start one more controller. Both paths share
 * the set of started adStep values, so no step is loaded twice.
 */
package app.ads2

import ad.error.AdError2
import controller.AdController
import adcore.AdControllers
import manager.AdManager
import ad.Ad2
import ads.parallel.ParallelController
import app.ads.loader.Strategy as Strategy2
import app.ads.listener.AdLoadListener
import app.ads.listener.FullScreenAdListener
import app.util.CollectionUtils
import bidding.BiddingAdMatcher
import bidding.BiddingAware
import com.lanbelor.ads.data.ControllerData

class AdBatchLoader(
    adManager: AdManager,
    loadListener: FullScreenAdListener,
    interactionListener: FullScreenAdListener,
    controllerData: ControllerData,
    private val controllers: List<AdController>
) : Strategy2<Ad2>(adManager, loadListener, interactionListener, controllers) {
    private val controller: ParallelController
    /**
     * adStep values already started; a later controller with the same adStep is skipped.
     */
    private val loadedIds: MutableSet<Int?> = LinkedHashSet<Int?>()
    /**
     * Platform-50025 controllers started by the third pass of loadAds; their results do not
     * trigger loadNext.
     */
    private val pending = mutableListOf<AdController>()
    private val listener = ForwardingListener()

    init {
        val adType = adManager.adType
        // Ad type 3 gives load method 4, types 1, 2 and 5 give 3, and any other type gives 2.
        controllerData.setLoadMethod(if (adType == 3) 4 else if (CollectionUtils.listOf(1, 2, 5).contains(adType)) 3 else 2)
        controller = ParallelController(adManager, loadListener, interactionListener, controllerData, controllers)
        val loadStrategy = controller
        if (loadStrategy is BiddingAware) loadStrategy.setStrategy(BiddingAdMatcher(loadStrategy, controllers))
    }

    override fun loadAds() {
        // First pass: start the first unstarted step, carrying on past platform 50003, so a run
        // such as [50003, 50003, other] starts all three.
        for (controller in controllers) {
            if (loadedIds.contains(controller.adStep)) continue
            loadedIds.add(controller.adStep)
            controller.loadAd()
            if (controller.platformId == 50003) continue
            break
        }
        // Second pass, from the end: with load method 3 a platform-50010 controller is started and
        // the scan goes on; with methods 1, 2 or 5 it is passed over unstarted; otherwise the
        // first controller started ends the pass.
        for (controller in controllers.reversed()) {
            if (loadedIds.contains(controller.adStep)) continue
            if (controller.adConfig.loadMethod == 3) {
                loadedIds.add(controller.adStep)
                controller.loadAd()
                if (controller.platformId == 50010) continue
            } else if (CollectionUtils.listOf(1, 2, 5).contains(controller.adConfig.loadMethod)) {
                if (controller.platformId == 50010) continue
                loadedIds.add(controller.adStep)
                controller.loadAd()
            } else {
                loadedIds.add(controller.adStep)
                controller.loadAd()
            }
            break
        }
        // Third pass: every remaining platform-50025 controller is started and recorded in
        // pending.
        for (controller in controllers) {
            if (!loadedIds.contains(controller.adStep) && controller.platformId == 50025) {
                loadedIds.add(controller.adStep)
                controller.loadAd()
                pending.add(controller)
            }
        }
    }

    override fun destroy() {
        controller.destroy()
    }

    override fun getListener(): AdLoadListener<Ad2> {
        return listener
    }

    // Starts the first controller after index that has not been started yet.
    fun loadNext(index: Int) {
        if (controller.isFull()) return
        var parentIndex = -1
        run {
            var i = 1
            // Example: index 2 with 6 controllers and started values {0, 1, 2, 3} checks 3, then
            // picks 4; from the last index the loop never runs.
            while (index + i >= 0 && index + i < controllers.size) {
                if (!loadedIds.contains(index + i)) {
                    parentIndex = index + i
                    break
                }
                ++i
            }
        }
        val controller: AdController?
        if (parentIndex != -1) {
            loadedIds.add(parentIndex)
            controller = controllers.get(parentIndex)
            if (controller != null) {
                controller.loadAd()
                // A platform-50003 controller does not end the chain, so the next unstarted one
                // after it is started too.
                if (controller.platformId == 50003) loadNext(parentIndex)
            }
        }
    }

    private inner class ForwardingListener : AdLoadListener<Ad2> {
        override fun onAdReady(ad: Ad2) {
            controller.getListener().onAdReady(ad)
        }

        override fun onAdExpired(ad: Ad2) {
            controller.getListener().onAdExpired(ad)
        }

        override fun onAdReceived(ad: Ad2, adError: AdError2<Ad2>) {
            controller.getListener().onAdReceived(ad, adError)
            val ownerController = AdControllers.getOwnerController(ad)
            // A pending 50025 controller's result or a 50003 result is only forwarded; any other
            // owner also starts the next controller after its adStep.
            if (ownerController.platformId == 50025 && pending.contains(AdControllers.getOwnerController(ad))) return
            if (ownerController.platformId != 50003) loadNext(ownerController.adStep)
        }
    }
}
