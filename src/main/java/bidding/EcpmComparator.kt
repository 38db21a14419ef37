/*
 * Orders ad controllers by ecpm from highest to lowest, treating any non-positive value as -1.0,
 * for the neighbour lookup in BiddingAdMatcher.
 */
package bidding

import controller.AdController as AbstractAdController
import controller.AdController

class EcpmComparator : Comparator<AdController?> {

    override fun compare(lController: AdController?, rController: AdController?): Int {
        // 直接取各自收益，不大于 0 时记为 -1
        val rValue = (rController as AbstractAdController).getEcpm()
        val rEcpm = if (rValue > 0) rValue else -1.0
        val lValue = (lController as AbstractAdController).getEcpm()
        val lEcpm = if (lValue > 0) lValue else -1.0

        // The arguments are swapped to give descending order: left 8 and right 5 return a negative
        // value, which places 8 first.
        return compareValues(rEcpm, lEcpm)
    }
}
