package app.storage

import ads.analytics.Analytics
import ads.analytics.AnalyticsLogger

internal class PermissionGrantedCallback(private val onGranted: () -> Unit) :
    (Int, List<String>, Boolean) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>, allGranted: Boolean) {
        val config = Analytics.config
        // The analytics event is logged only once per install, and it is marked as done before
        // logging.
        if (config.isFirstEvent("first_granted_manager_all_file_permission")) {
            config.markEventDone("first_granted_manager_all_file_permission")
            AnalyticsLogger.logEvent("first_granted_manager_all_file_permission")
        }
        // The granted callback runs on every grant, not only the first one.
        onGranted.invoke()
    }
}
