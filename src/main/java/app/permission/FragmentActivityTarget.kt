/*
 * Wraps a FragmentActivity as a ContextHolder, passing it to the base constructor.
 */
package app.permission

import androidx.fragment.app.FragmentActivity

internal data class FragmentActivityTarget(val activity: FragmentActivity): ContextHolder(activity)
