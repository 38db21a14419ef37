/*
 * Sealed base that wraps a non-null Context for its subclasses.
 */
package app.permission

import android.content.Context

sealed class ContextHolder(val context: Context)
