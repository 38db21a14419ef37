/*
 * Holds a shared MethodHolder slot that starts null, plus a holder whose three Method handles are
 * all null.
 */
package debug

import java.lang.reflect.Method

object ReflectionCache {
    // Holder with no methods resolved
    val emptyHolder =
        MethodHolder(null, null, null)
    var cache: MethodHolder? = null

    class MethodHolder(
        val getModule: Method?,
        val getCallerFrame: Method?,
        val getLineNumber: Method?
    )
}
