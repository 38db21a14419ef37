/*
 * Contract for permission strategies that check permission state against integer flags and also
 * drive a request, answering with a SchedulerResult or an integer status keyed by a request code.
 */
package app.permission

import android.content.Context

public interface PermissionStrategy {
   public val requestCode: Int

   public fun buildAction(appContext: AppContext, permissions: Array<String>, requestCode: Int): SchedulerResult

   public fun hasPermission(context: Context, flags: Int, permission: String): Boolean

   public fun resolveStatus(contextHolder: ContextHolder, permissions: Array<String>, requestCode: Int): Int

   public fun isSupported(): Boolean

   /**
    * The parameter order differs from hasPermission, with flags coming before context here.
    */
   public fun isGranted(flags: Int, context: Context, permissions: Array<String>): Boolean
}
