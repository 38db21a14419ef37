/*
 * Holds the ad lists, cache key and current level of one level chain. It renders them as text,
 * using index groups that LevelCalculator computes from the size of allLevels.
 */
package ads.chain

import com.lanbelor.ads.data.AdData

/**
 * Immutable configuration for a level-based request chain.
 */
internal data class LevelConfig(
    val defaultLevels: List<AdData>,
    val allLevels: List<AdData>,
    val selectedAdMobChains: List<AdData>,
    val requestChains: List<AdData>,
    val cacheKey: String,
    val currentLevel: Int,
) {
    override fun toString(): String {
        return buildString {
            // The index groups are recomputed on every call, not stored.
            val twoTuple = LevelCalculator.buildLevelIndexes(allLevels.size)
            val defaultLevelIndexes = twoTuple.first
            val allLevelIndexes = twoTuple.second
            append("defaultLevelIndexes →→→↓↓↓\n" + defaultLevelIndexes.joinToString(","))
            append("\n")
            append("allLevelIndexes →→→↓↓↓\n" + allLevelIndexes.joinToString("\n") {
                it.joinToString(
                    ","
                )
            })
            append("\n")
            // A currentLevel of -1 shows the default triple. Any other value indexes the window
            // list, which throws unless the value is between 0 and allLevels.size minus 3.
            append(
                "Current level: $currentLevel,info: ${
                    if (currentLevel == -1) {
                        defaultLevelIndexes.joinToString(",")
                    } else {
                        allLevelIndexes[currentLevel].joinToString(",")
                    }
                }"
            )
            append("\n")
            // Print Request Adapter
            append("requestChains: $requestChains")
            append("\n")
            append("selectedAdMobChains: $selectedAdMobChains")
        }
    }
}
