/*
 * Yields first, first+step, … and stops only when a value equals last exactly; the constructor
 * sets hasMore false when first is already past last for the step's direction.
 */
package app.range

import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, private val last: Int, val step: Int) : IntIterator() {
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        // With 1, 3 and step 1 this returns 1, 2, 3; a further call throws.
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
