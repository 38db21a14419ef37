/*
 * Attaches two callbacks to a permission request. onResultCallback logs analytics and calls
 * onGranted, and onCompleteCallback checks access again and calls onDenied if access is missing.
 */
package app.storage

import app.permission.PermissionRequest2

internal class PermissionSetup(
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit
) : (PermissionRequest2) -> Unit {
    override fun invoke(request: PermissionRequest2) {
        request.onResultCallback = PermissionGrantedCallback(onGranted)
        request.onCompleteCallback = ManageStorageResultCallback(onDenied)
    }
}
