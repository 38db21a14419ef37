/*
 * Configurable PermissionStrategy whose behavior comes from lambdas: a list matcher, a
 * single-permission checker and a scheduler that starts the request. resolveStatus merges extra
 * flag bits into the caller's flags. buildAction dispatches on the scheduler's kind. The setters
 * replace those lambdas, so they must run before the strategy is used.
 */
package app.permission

import android.content.Context
import android.os.Build
import device.permission.RomInfo

open class PermissionRequest(
    var name: String? = null,
    override var requestCode: Int = 0,
    var permissionsChecker: ((Context, Array<String>, Int) -> Boolean)? = null,
    var permissionChecker: ((Context, String, Int) -> Boolean)? = null,
    var scheduler: PortScheduler? = null
) : PermissionStrategy {
    /**
     * Throws NullPointerException when setChecker was never called.
     */
    override fun hasPermission(context: Context, flags: Int, permission: String) =
        permissionChecker!!(context, permission, flags)

    override fun resolveStatus(t: ContextHolder, permissions: Array<String>, flags: Int): Int {
        // Example: flags 0 with SDK 22 gives 0 or 4 or extra on a special ROM, that is 4 when
        // getExtraFlags returns 0, and 0 elsewhere; with bit 4 already set or SDK 23+, only the
        // extra bits are added.
        val tmp = if (flags and 4 == 0 && Build.VERSION.SDK_INT < 23) {
            if (RomInfo.isSpecialRom) {
                flags or 4 or getExtraFlags()
            } else {
                flags or getExtraFlags()
            }
        } else {
            flags or getExtraFlags()
        }
        return tmp
    }

    /**
     * With no matcher set this returns false instead of throwing.
     */
    override fun isGranted(flags: Int, context: Context, permissions: Array<String>) =
        permissionsChecker?.invoke(context, permissions, flags) == true

    /**
     * True only for a scheduler installed through setRequester; SchedulerAdapter instances report
     * false.
     */
    override fun isSupported() = scheduler is CallbackPermissionAction

    /**
     * A missing scheduler fails here with IllegalArgumentException naming the class and request
     * name.
     */
    override fun buildAction(appContext: AppContext, permissions: Array<String>, flags: Int): SchedulerResult {
        val targetScheduler = scheduler
            ?: throw IllegalArgumentException("scheduler for ${javaClass.simpleName}(${name ?: javaClass.simpleName})'s scheduler is null")
        return when (targetScheduler) {
            is CallbackPermissionAction -> {
                // Callback schedulers always receive request code 10010, and their outcome is
                // reported as NoOpResult.
                targetScheduler.scheduler(appContext, permissions, flags, 10010)
                NoOpResult
            }
            is SchedulerAdapter -> targetScheduler.scheduleFunction(appContext, permissions, flags)
            else -> throw NoWhenBranchMatchedException()
        }
    }


    /**
     * Subclasses override this to OR their own bits into resolveStatus; the default adds none.
     */
    open fun getExtraFlags() = 0

    fun setChecker(block: (Context, String, Int) -> Boolean) {
        permissionChecker = block
    }

    fun setMatcher(block: (Context, Array<String>, Int) -> Boolean) {
        permissionsChecker = block
    }

    /**
     * Wrapping the block in CallbackPermissionAction is what makes isSupported return true.
     */
    fun setRequester(block: (AppContext, Array<String>, Int, Int) -> Unit) {
        scheduler = CallbackPermissionAction(block)
    }
}
