/*
 * Singleton SchedulerResult with no data, returned by requesters that just launch a settings
 * screen.
 */
package app.permission

public object NoOpResult : SchedulerResult() {
}
