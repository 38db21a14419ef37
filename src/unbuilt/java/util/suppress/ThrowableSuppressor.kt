/*
 * Records one exception as suppressed by another. Levels of 19 or higher and unknown levels use
 * Throwable.addSuppressed; known lower levels go to the base class. SdkVersion reads the level
 * once by reflection.
 */
package util.suppress

import platform.BaseThrowableSuppressor

open class ThrowableSuppressor : BaseThrowableSuppressor() {

    final override fun suppress(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // A null level, as off Android, also takes the addSuppressed path.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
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
            // Values of zero or below become null and take the addSuppressed path.
            if (value != null && value > 0) value else null
        } catch (e: Throwable) {
            null
        }
    }
}
