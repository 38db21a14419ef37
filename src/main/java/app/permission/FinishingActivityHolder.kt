/*
 * A ContextHolder around an Activity that also exposes that activity publicly.
 */
package app.permission

import android.app.Activity

open class FinishingActivityHolder(val activity: Activity) : ContextHolder(activity)
