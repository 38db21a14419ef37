/*
 * Builds the texts for a permission rationale dialog from the chain's rationaleArgs and hands them
 * to the owner's showDialog. Each value falls back to its own default when the args or that field
 * are null: string resources for the title and description, the platform OK and Cancel strings for
 * the buttons, and theme 0. The responder and chain are passed through so that the dialog buttons
 * can act on them.
 */
package app.permission

import android.app.Activity
import arch.talent.permissions.R

/**
 * 显示权限原因的弹框
 */
internal class RationaleLambda(private val owner: PermissionDialogs) : (Activity, PermissionResponder, PermissionChain) -> Unit {

    override fun invoke(
        activity: Activity,
        responder: PermissionResponder,
        chain: PermissionChain
    ) {
        val annotation = chain.rationaleArgs
        val title = annotation?.title ?: activity.getString(R.string.title_rationale)
        val positiveBtnText = annotation?.positive ?: activity.getString(android.R.string.ok)
        val negativeBtnText = annotation?.negative ?: activity.getString(android.R.string.cancel)
        val rationale = annotation?.description ?: activity.getString(R.string.rationale_ask)
        val themeResId = annotation?.theme ?: 0
        owner.showDialog(
            activity,
            title,
            rationale,
            positiveBtnText,
            negativeBtnText,
            themeResId,
            responder,
            chain
        )
    }
}
