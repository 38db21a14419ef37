/*
 * Installs ActivityPermissionHandler as the permanently-denied panel and ScanPermissionHandler as
 * the rationale panel, both sharing the same config.
 */
package app.storage

import app.permission.PermissionDialogs
import device.permission.AsyncFileHelpers

internal class UiFactoryConfig(private val config: AsyncFileHelpers) :
    (PermissionDialogs) -> Unit {
    override fun invoke(dialogs: PermissionDialogs) {
        dialogs.permanentlyDeniedPanel = ActivityPermissionHandler(this.config)
        dialogs.rationalePanel = ScanPermissionHandler(this.config)
    }
}
