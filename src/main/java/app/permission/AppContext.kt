package app.permission

import android.content.Context
import android.content.Intent

/**
 * 权限系统顶层上下文抽象。
 *
 * 封装 Activity / Application 的 Context 引用，作为权限链、会话、流的跨层传递对象。
 * 提供 [requestPermissions] 和 [startActivityForResult] 供权限 handler 发起请求。
 * [packageName] 通过 [context] 解析包名。
 */
abstract class AppContext(val context: Context?) {

    /**
     * Returns null when no Context is held.
     */
    val packageName: String?
        get() = context?.packageName

    abstract fun requestPermissions(permissions: Array<String>, requestCode: Int)

    /**
     * LocationPermission uses this to open location settings for a result.
     */
    abstract fun startActivityForResult(intent: Intent, requestCode: Int)

}
