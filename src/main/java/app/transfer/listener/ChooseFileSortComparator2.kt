/*
 * Orders ChooseFile items ascending by sort; compareValues ranks a null below any value.
 */
package app.transfer.listener

import com.obdator.share.data.ChooseFile
import java.util.Comparator

class ChooseFileSortComparator2 : Comparator<ChooseFile> {
    override fun compare(o1: ChooseFile, o2: ChooseFile): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
