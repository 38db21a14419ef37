package app.permission

/**
 * 适配权限默认行为与框架执行流程的适配器
 */
class SchedulerAdapter(val scheduleFunction: (AppContext, Array<String>, Int) -> SchedulerResult) :
    PortScheduler()
