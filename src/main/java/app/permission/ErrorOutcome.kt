/*
 * Scheduler result with no data; the direct request path maps it to an error.
 */
package app.permission

internal object ErrorOutcome : SchedulerResult()
