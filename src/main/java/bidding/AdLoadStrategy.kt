package bidding

import controller.AdController

/**
 * Decides, from the load results of a parallel group, whether the best ad loaded so far is the
 * one the group may report (StepTracker by chain step, BiddingAdMatcher with bidding results).
 */
interface AdLoadStrategy {
    fun onAdLoadSuccess(controller: AdController)
    fun onAdLoadFailure(controller: AdController)
    /**
     * True once the best ad so far may be reported for the group.
     */
    fun isTopReady(): Boolean
    fun setLoadingController(controller: AdController?)
    /** Whether the latest success became the best ad. */
    fun getBestUpdated(): Boolean
}
