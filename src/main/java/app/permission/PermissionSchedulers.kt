package app.permission

/**
 * Base of a port's scheduler (CallbackPermissionAction, SchedulerAdapter) and of what a scheduler
 * returns (SchedulerResult).
 */
abstract class PortScheduler

/**
 * The getter reads PermissionBridge on every access, so nothing is cached here.
 */
object PermissionSchedulers {
    /** Runtime permission request from API 23, a plain check below. */
    val defaultScheduler: PortScheduler
        get() = PermissionBridge.scheduler
}
