package app.permission

/**
 * 权限都已被授予
 *
 * @property granted 授予的权限列表
 * @property denied 拒绝授予的权限列表
 * @property permanentlyDenied 永久拒绝授予的权限列表
 */
data class GrantedResult(
    val granted: List<String> = emptyList(),
    val denied: List<String> = emptyList(),
    val permanentlyDenied: List<String> = emptyList()
) : SchedulerResult()
