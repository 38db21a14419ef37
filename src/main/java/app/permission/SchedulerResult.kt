package app.permission

/**
 * 转移权限请求的继续执行
 * > 这是一个空实现
 */
sealed class SchedulerResult: PortScheduler() {

}
