/*
 * Builds the storage-manager permission port, checks its setup and adds it to the registry's
 * handlers.
 */
package app.storage

import app.permission.BasePermission
import app.permission.PermissionRegistry
import app.permission.PermissionSchedulers

internal object MakePortsBlock : (PermissionRegistry) -> Unit {
    override fun invoke(registry: PermissionRegistry) {
        // The also block runs PermissionPortConfig on the new instance first, so its name, request
        // code, matcher, checker and requester are set before the checks.
        BasePermission().also { PermissionPortConfig(it) }.run {
            // A configured matcher needs a checker; the scheduler falls back to the default one
            if (this@run.permissionsChecker != null) {
                // A missing checker throws IllegalArgumentException here, before the port is added
                // to the registry.
                requireNotNull(this@run.permissionChecker) { "If you configure the PermissionPort, it means use you want use change the behavior of at least one of Checker or Scheduler through the matcher, so please configure Checker at least." }
                if (this@run.scheduler == null) {
                    this@run.scheduler = PermissionSchedulers.defaultScheduler
                }
            }
            registry.handlers.add(this)
        }
    }
}
