/*
 * Holds the rationale and permanently-denied panel callbacks and shows the confirmation dialog
 * they use. Each default panel is built lazily from this instance. The user-set rationalePanel and
 * permanentlyDeniedPanel start null, and the choice between them and the defaults is left to
 * callers. showDialog builds a non-cancelable two-button dialog whose listeners receive the
 * responder and chain.
 */
package app.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

class PermissionDialogs {

    /**
     * Each default panel is created once, on first read, and keeps a reference to this
     * PermissionDialogs so it can call showDialog.
     */
    private val rationalePanelLazy = lazy { RationaleLambda(this@PermissionDialogs) }

    private val permanentlyDeniedPanelLazy = lazy { DefaultRationalePanel(this@PermissionDialogs) }

    val defaultRationalPanel: Function3<Activity, PermissionResponder, PermissionChain,Unit> by rationalePanelLazy

    val defaultPermanentlyDeniedPanel: Function3<Activity, PermissionResponder, PermissionChain,Unit>
            by permanentlyDeniedPanelLazy

    /**
     * 非永久拒绝执行此回调，提示用户，为何要开启权限，或其他自定义行为。
     */
    var rationalePanel: Function3<Activity, PermissionResponder, PermissionChain, Unit>? = null
    /**
     * 权限被拒绝，且不再提示,弹出请求开户权限来重新开启权限提示框
     */
    var permanentlyDeniedPanel: Function3<Activity, PermissionResponder, PermissionChain, Unit>? = null

    internal fun showDialog(activity: Activity,title: String,description: String,positive: String,negative: String,theme: Int
                   ,responder: PermissionResponder, value: PermissionChain){
        // A FragmentActivity gets the AndroidX AlertDialog with the PositiveClickListener and
        // NegativeClickListener pair. Any other Activity gets the framework AlertDialog with the
        // PositiveClickListener2 and NegativeClickListener2 pair.
        if(activity is FragmentActivity){
            // Only a positive theme id is passed to the builder. Zero or a negative value uses the
            // builder's default theme.
            val dialogBuilder = if(theme > 0) AlertDialog.Builder(activity,theme)
            else AlertDialog.Builder(activity)
            dialogBuilder.setTitle(title)
                    .setPositiveButton(positive,PositiveClickListener(responder,value))
                    .setNegativeButton(negative,NegativeClickListener(responder,value))
                    .setCancelable(false)
                    .setMessage(description).create().show()
        }else{
            val dialogBuilder = if(theme > 0) android.app.AlertDialog.Builder(activity,theme)
            else android.app.AlertDialog.Builder(activity)
            dialogBuilder.setTitle(title)
                    .setPositiveButton(positive,PositiveClickListener2(responder,value))
                    .setNegativeButton(negative,NegativeClickListener2(responder,value))
                    .setCancelable(false)
                    .setMessage(description).create().show()
        }

    }

}
