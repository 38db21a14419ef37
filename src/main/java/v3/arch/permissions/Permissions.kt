package v3.arch.permissions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.permission.ContextTarget
import app.permission.FinishingActivityHolder
import app.permission.FragmentActivityTarget
import app.permission.PermissionRequest2

/**
 * Entry point of the permission library: builds a request held by the given context.
 */
object Permissions {
    /**
     * A FragmentActivity's requests run in a SupportHoldFragment, another Activity's in a
     * PermissionFragment, and any other context's in a PermissionHolderActivity.
     */
    @JvmStatic
    fun create(context: Context, permissions: Array<String>): PermissionRequest2 =
        PermissionRequest2(
            when (context) {
                is FragmentActivity -> FragmentActivityTarget(context)
                is Activity -> FinishingActivityHolder(context)
                else -> ContextTarget(context)
            },
            permissions
        )
}
