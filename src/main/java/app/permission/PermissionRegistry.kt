/*
 * Builds the list of permission strategies in a fixed order plus one PermissionDialogs helper,
 * next to the shared default rationale strategy.
 */
package app.permission

import rationale.DefaultRationaleStrategy

class PermissionRegistry {
    val defaultStrategy = DefaultRationaleStrategy
    val handlers = ArrayList<PermissionStrategy>()
    val helper: PermissionDialogs

    init {
        // Appended in sequence, so iterating handlers visits FloatWindowPermission first and
        // AtLeastMPermission last.
        handlers.add(FloatWindowPermission())
        handlers.add(WriteSettingsPermission())
        handlers.add(NotificationPolicyPermission())
        handlers.add(NotificationListenerPermission())
        handlers.add(LocationPermission())
        handlers.add(UsageAccessPermission())
        handlers.add(BackgroundRunPermission())
        handlers.add(BelowLPermission())
        handlers.add(BelowMPermission())
        handlers.add(AtLeastMPermission())
        // helper has no initializer, so it must be assigned here during construction.
        helper = PermissionDialogs()
    }
}
