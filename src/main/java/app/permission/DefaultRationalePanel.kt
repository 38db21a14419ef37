/*
 * Shows the dialog used once a permission is permanently denied. The title, texts and theme come
 * from the chain's permanentlyDeniedArgs where set, and otherwise from string resources and theme
 * 0. PermissionDialogs.showDialog then shows it with the responder and chain.
 */
package app.permission

import android.app.Activity
import arch.talent.permissions.R

/**
 * 需要显示一个消息提示用户打开应用程序系统设置界面开启权限
 */
internal class DefaultRationalePanel(private val outer: PermissionDialogs)
    :Function3<Activity, PermissionResponder, PermissionChain, Unit> {

    override fun invoke(p1: Activity, p2: PermissionResponder, p3: PermissionChain) {
        val args = p3.permanentlyDeniedArgs
        val title = args?.title ?: p1.getString(R.string.title_settings_dialog)
        val positive = args?.positive ?: p1.getString(android.R.string.ok)
        val nagetive = args?.negative ?: p1.getString(android.R.string.cancel)
        val description = args?.description ?: p1.getString(R.string.rationale_ask_again)
        // Theme 0 makes showDialog use the builder without an explicit theme.
        val theme = args?.theme ?: 0
        outer.showDialog(p1, title,description,positive,nagetive,theme,p2,p3)
    }

}
