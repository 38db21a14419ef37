/*
 * Mutable holder for four optional strings, an optional Bundle and an integer theme defaulting to
 * zero.
 */
package app.permission

import android.os.Bundle

data class Arguments (
   var title: String? = null,
   var positive: String? =  null,
   var negative: String? =  null,
   var description: String? =  null,
   var extras: Bundle? =  null,
   var theme: Int = 0
)
