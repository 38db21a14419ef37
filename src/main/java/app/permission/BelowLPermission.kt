/*
 * Registers a rule named BelowL that never matches and whose checker always reports granted.
 */
package app.permission

class BelowLPermission : PermissionRequest("BelowL", 50) {
   init {
      setMatcher { _, _, _ ->
         false
      }
      setChecker { _, _, _ ->
         true
      }
      scheduler = PermissionSchedulers.defaultScheduler
   }
}
