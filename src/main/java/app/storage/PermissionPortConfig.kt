/*
 * Sets up the storage-manager port with request code 0x5a (90) and wires the all-files matcher,
 * the storage-manager checker and the settings launcher into it.
 */
package app.storage

import app.permission.BasePermission

internal object PermissionPortConfig : (BasePermission) -> Unit {
    override fun invoke(permission: BasePermission) {
        permission.name = "StorageManager"
        permission.requestCode = 0x5a
        permission.setMatcher(ManageAllFilesChecker)
        permission.setChecker(StorageManagerChecker)
        permission.setRequester(ManageAllFilesLauncher)
    }
}
