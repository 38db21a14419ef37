package app.permission

import android.content.Context

/**
 * A port configured through its setters, with its own flags merged into every request it handles.
 */
open class BasePermission(
    name: String? = null,
    requestCode: Int = 0,
    matcher: ((Context, Array<String>, Int) -> Boolean)? = null,
    open val flags: Int = 0,
) : PermissionRequest(name, requestCode, matcher) {
    /**
     * Returns flags as the extra flags merged into each request this port handles; the default 0
     * adds none.
     */
    override fun getExtraFlags() = flags
}
