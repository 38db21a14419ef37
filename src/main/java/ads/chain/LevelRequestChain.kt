package ads.chain

import ad.error.AdError2
import ad.Ad2
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.data.AdData

// This class tracks requests and fills based on level-based waterfall logic
/**
 * Implementation of RequestChain for level-based ad loading.
 * This class tracks requests and fills based on level-based waterfall logic.
 */
internal class LevelRequestChain(
    private val amberPlacementId: String,
    config: LevelConfig
) : RequestChain {
    private val cacheKey: String = config.cacheKey
    private val startLevel: Int = config.currentLevel
    private val levels: List<AdData> = config.allLevels
    private val levelCount: Int = levels.size
    private val adMobIds = ArrayList<String>()
    private val selectedAdMobIds = ArrayList<String>()

    private var bestLoadedUnit: String? = null
    /**
     * Set only by onChainSelected, which needs a non-empty chain. The all-failed branch of
     * checkFill reads it.
     */
    private lateinit var mLowestSelectedAdMobUnit: String

    @Volatile
    private var requestsFinished = false

    @Volatile
    private var fillNotified = false


    override fun onAdRequest(ad: Ad2) {
        val index = selectedAdMobIds.indexOf(ad.adUnitId)
        "notifyAdRequest " + "platform:${ad.adPlatformId},AdMobIndex:$index,pid:${ad.adUnitId}"
    }

    override fun onChainSelected(selectedAdMobChains: List<AdData>) {
        // Prepended, so entries from a later call sit ahead of earlier ones. The position in the
        // list is the preference, with the lowest unit last.
        selectedAdMobIds.addAll(
            0,
            selectedAdMobChains.map { it.placementId }
        )
        adMobIds.addAll(0, selectedAdMobChains.map { it.placementId })
        // Get the smallest level adapter ID
        mLowestSelectedAdMobUnit = selectedAdMobIds.last()
    }

    override fun onAdLoaded(ad: Ad2) {
        val index = adMobIds.indexOf(ad.adUnitId)
        "notifyAdLoadSuccess " + "platform:${ad.adPlatformId},AdMobIndex:$index,pid:${ad.adUnitId}"
        // Only units of type 50002 take part in the fill tracking
        if (ad.adPlatformId != 50002) return

        // Check and update the best loaded unit, preferring the one earlier in the selected chain
        bestLoadedUnit = if (bestLoadedUnit != null) {
            val newIndex = selectedAdMobIds.indexOf(ad.adUnitId)
            val bestIndex = selectedAdMobIds.indexOf(bestLoadedUnit)
            if (newIndex < bestIndex) ad.adUnitId else bestLoadedUnit
        } else {
            ad.adUnitId
        } ?: ad.adUnitId

        checkFill()
    }

    override fun onRequestsFinished() {
        requestsFinished = true
        checkFill()
    }

    override fun onAdLoadFailed(ad: Ad2, adError: AdError2<Ad2>) {
        val index = adMobIds.indexOf(ad.adUnitId)
        "notifyAdLoadFailure " + "platform:${ad.adPlatformId},AdMobIndex:$index,pid:${ad.adUnitId}"
        // Only units of type 50002 take part in the fill tracking
        if (ad.adPlatformId != 50002) return

        // Removing failed units lets the head of the list become the best unit still pending.
        selectedAdMobIds.remove(ad.adUnitId)
        checkFill()
    }

    /**
     * Nothing is reported before onRequestsFinished. An empty list means every selected unit
     * failed. A head equal to the best loaded unit means no better unit is still pending, so that
     * is a fill.
     */
    private fun checkFill() {
        // Check if all loaded and notify level and best loaded adapter
        if (requestsFinished) {
            if (selectedAdMobIds.isEmpty()) {
                handleHit(mLowestSelectedAdMobUnit, false)
            } else if (TextUtils.equals(selectedAdMobIds[0], bestLoadedUnit)) {
                handleHit(selectedAdMobIds[0], true)
            }
        }
    }

    // Fill or failure hit, handled only once
    private fun handleHit(placementId: String, fill: Boolean) {
        // Only the first hit per chain is handled, and later calls return here.
        if (fillNotified) return
        fillNotified = true
        val levelIds = levels.map { it.placementId }
        val levelIndex = levelIds.indexOf(placementId)

        val lastFilledUnitId = GlobalConfig.getInstance().globalContext
            .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
            .getString("cs_last_fill_unit_id_$cacheKey", "")

        if (fill) {
            "Fill Hit LevelIndex:$levelIndex,AdMobIndex:${
                adMobIds.indexOf(placementId)
            },placementId:$placementId"

            // The level moves only after the same unit fills twice in a row, and the first fill
            // just records the unit. With 10 levels, index 0 stays 0, index 9 becomes 7 and index
            // 5 becomes 4.
            if (TextUtils.equals(placementId, lastFilledUnitId)) {
                // Same unit filled as last time: move the level
                val newLevel: Int = when (levelIndex) {
                    0 -> 0
                    levelCount - 1 -> levelCount - 3
                    else -> levelIndex - 1
                }

                // Store the level if it changed
                if (newLevel != startLevel) {
                    // Written only when the level differs from the one this chain started with.
                    GlobalConfig.getInstance().globalContext
                        .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
                        .edit().putInt("cs_level_$cacheKey", newLevel).apply()
                }
                val tag = "AdLevel:$startLevel->$newLevel"

                // Clear saved unit
                saveLastFillUnit(cacheKey, "")
            } else {
                // Save filled unit
                saveLastFillUnit(cacheKey, placementId)
            }
        } else {
            // No Fill
            "Failure Hit LevelIndex:$levelIndex,AdMobIndex:${
                adMobIds.indexOf(placementId)
            },placementId:$placementId"

            // Two failures in a row move the level. With 10 levels, the lowest unit at index 9
            // gives min(10, 9) = 9, so level 7. Index 4 gives middle 5 and level 4. An unlisted
            // unit (-1) gives level 0.
            if (TextUtils.equals("_lib_ad_fail_unit_id", lastFilledUnitId)) {
                val middle: Int = levelIndex + 1
                val newLevel: Int = when (Math.min(middle, levelCount - 1)) {
                    0 -> 0
                    levelCount - 1 -> levelCount - 3
                    else -> Math.min(middle, levelCount - 1) - 1
                }

                // Store the level if it changed
                if (newLevel != startLevel) {
                    GlobalConfig.getInstance().globalContext
                        .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
                        .edit().putInt("cs_level_$cacheKey", newLevel).apply()
                }
                val tag = "AdLevel:$startLevel->$newLevel"

                // Clear saved unit
                saveLastFillUnit(cacheKey, "")
            } else {
                // Save failure marker
                saveLastFillUnit(cacheKey, "_lib_ad_fail_unit_id")
            }
        }
    }

    private fun saveLastFillUnit(key: String, unitId: String) {
        GlobalConfig.getInstance().globalContext
            .getSharedPreferences("lib_ad_cloud_smith_v2", 0)
            .edit().putString("cs_last_fill_unit_id_$key", unitId).apply()
    }
}
