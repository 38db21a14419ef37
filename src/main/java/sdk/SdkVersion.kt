package sdk

import com.lanbelor.ads.utils.VersionUtils

/**
 * Version code of the ad SDK, from the app's manifest meta-data; "0" when it is not given.
 */
object SdkVersion {
    /**
     * The code is returned as text, e.g. 0 becomes "0".
     */
    fun getVersionCode(): String = VersionUtils.getVersionCode("LIB_AD_SDK_VERSION_CODE").toString()
}
