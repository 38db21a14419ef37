/*
 * Computes two groups of adapter indexes: a default triple placed near two fifths, two thirds and
 * the end, and one sliding window of three consecutive indexes per level.
 */
package ads.chain

import kotlin.math.floor

internal object LevelCalculator {
    fun buildLevelIndexes(totalAdapters: Int): Pair<ArrayList<Int>, ArrayList<ArrayList<Int>>> {
        val defaultLevelIndexes = arrayListOf<Int>()
        defaultLevelIndexes.add(totalAdapters - 1)
        // Each insert at position 0 keeps the triple in ascending order; for 10 adapters this
        // gives 3, 5, 9.
        defaultLevelIndexes.add(0, floor(totalAdapters * 2 / 3.0).toInt() - 1)
        defaultLevelIndexes.add(0, floor(totalAdapters * 2 / 5.0).toInt() - 1)

        val allLevelIndexes = arrayListOf<ArrayList<Int>>()
        var i = 0
        while (i < totalAdapters - 2) {
            val l = arrayListOf<Int>()
            l.add(i)
            l.add(i + 1)
            l.add(i + 2)
            allLevelIndexes.add(l)
            i++
        }

        return Pair(defaultLevelIndexes, allLevelIndexes)
    }

}
