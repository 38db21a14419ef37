/*
 * Sorts permission strategies so that higher request codes come first.
 */
package device.permission

import app.permission.PermissionStrategy

// Orders strategies by descending request code.
class PortComparator<T> : Comparator<T> {
    /**
     * Swapped arguments give descending order; a T that is not a PermissionStrategy throws
     * ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as PermissionStrategy).requestCode,
            (o1 as PermissionStrategy).requestCode
        )
    }
}
