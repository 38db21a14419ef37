/*
 * Destroys an ad unit when the ad's close callback fires, logging first if the unit was shown but
 * never reported as closed.
 */
package ads.helper

import adapi.OnAdClosedListener
import ad.Ad2
import log.LogUtils

class AdCloseListener(val adUnit: AdUnit) : OnAdClosedListener {
    override fun onAdClosed(ad: Ad2) {
        if (adUnit.showing && !adUnit.closed) {
            val message = "Destroyed during ad display, unitId: " + adUnit.unitId
            LogUtils.log(adUnit.logTag, message)
        }
        adUnit.destroy()
    }
}
