/*
 * Logs the first-grant analytics event only while the config's shouldLog allows it, then calls
 * onGranted.
 */
package app.storage

import analytics.Analytics

internal class PermissionGrantedCallback(private val onGranted: () -> Unit) :
    (Int, List<String>, Boolean) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>, allGranted: Boolean) {
        val config = Analytics.getConfig()
        // The event is marked as logged before it is sent, and onGranted runs on every call
        // without reading allGranted.
        if (config.shouldLog("first_granted_manager_all_file_permission")) {
            config.markLogged("first_granted_manager_all_file_permission")
            Analytics.logEvent("first_granted_manager_all_file_permission")
        }
        onGranted.invoke()
    }
}
