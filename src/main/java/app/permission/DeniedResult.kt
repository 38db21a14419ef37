/*
 * Scheduler result listing denied and permanently denied permission names, both empty by default.
 */
package app.permission

internal data class DeniedResult(
    val denied: List<String> = emptyList(),
    val permanentlyDenied: List<String> = emptyList(),
) : SchedulerResult()
