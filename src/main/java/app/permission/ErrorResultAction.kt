/*
 * A callable that, when invoked, sets the shared result reference to PermissionResult.ERROR.
 */
package app.permission

import kotlin.jvm.internal.Ref
import v3.arch.permissions.PermissionResult

internal class ErrorResultAction(private val result: Ref.ObjectRef<PermissionResult>) : () -> Unit {
    override fun invoke() {
        result.element = PermissionResult.ERROR
    }
}
