/*
 * ContextHolder that only carries a Context and adds no behavior.
 */
package app.permission

import android.content.Context

class ContextTarget(context: Context): ContextHolder(context)
