/*
 * Orders items ascending by their ChooseFile sort value; each item must be a ChooseFile, or the
 * cast throws.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile

class ChooseFileSortComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as ChooseFile).sort, (second as ChooseFile).sort)
    }

}
