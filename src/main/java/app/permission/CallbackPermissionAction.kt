/*
 * A PortScheduler that only stores a function taking a context, permissions and two integers.
 */
package app.permission

public class CallbackPermissionAction(
    val scheduler: (AppContext, Array<String>, Int, Int) -> Unit,
) : PortScheduler() {
}
