/*
 * Lets an object hand out the AdImpressionTracker that records its ad events.
 */
package app.ads.track

interface AdTrackerProvider {
    fun getTracker(): AdImpressionTracker
}
