/*
 * Registers the storage-manager port in the shared session registry, then installs the two
 * permission dialog panels on the registry's helper, passing config through.
 */
package app.storage

import app.permission.SessionPool
import device.permission.AsyncFileHelpers

internal class PermissionPortsInit(private val config: AsyncFileHelpers) : () -> Unit {
    override fun invoke() {
        val registry = SessionPool.registry
        MakePortsBlock.invoke(registry)
        UiFactoryConfig(config).invoke(registry.helper)
    }
}
