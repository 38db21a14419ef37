package util.random

import kotlin.random.Random

import util.suppress.ThrowableSuppressor

import nativerandom.NativeRandom

import fallbackrandom.FallbackRandom

open class PlatformRandomProvider : ThrowableSuppressor() {

    /**
     * Example: a level of 33 gives NativeRandom, while 34 or an unreadable level gives
     * FallbackRandom.
     */
    final override fun provideRandom(): Random {
        val sdkInt = SdkVersion.sdkInt
        return if (sdkInt != null && sdkInt < 34) NativeRandom() else FallbackRandom()
    }

    /**
     * Android SDK level read by reflection, or null when it is not available.
     */
    object SdkVersion {

        @JvmField
        val sdkInt: Int? = try {
            val buildVersion = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersion.getField("SDK_INT")
            val value = sdkIntField.get(null) as? Int
            // Values of zero or below count as unreadable.
            if (value != null && value > 0) value else null
        } catch (e: Throwable) {
            null
        }
    }
}
