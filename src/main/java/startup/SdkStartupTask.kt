package startup

import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.utils.InitEventDispatcher

/**
 * Last step of initSDK: registers every ad platform of the config, which starts its SDK's init;
 * the results go to InitEventDispatcher.
 */
class SdkStartupTask {
    fun start() {
        val sdk = AmberAdSdk.getInstance()
        for ((platformId, creator) in sdk.adPlatformCreators) {
            // Every creator gets the one dispatcher callback and its own map key as platform id.
            creator.register(sdk.context, platformId, InitEventDispatcher.instance.callback)
        }
    }

    companion object {
        @JvmField
        val instance = SdkStartupTask()
    }
}
