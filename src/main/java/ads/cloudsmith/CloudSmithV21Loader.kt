/*
 * Narrows the base loader's request list by eCPM pairing: each positive-eCPM 50002 entry lets
 * through one positive-eCPM 50044 entry met after it when walking from lowest to highest eCPM.
 * Every unpaired 50044 entry is removed; all other entries keep their place.
 */
package ads.cloudsmith

import ads.chain.LevelConfig
import app.ads.listener.FullScreenAdListener
import manager.AdManager
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.utils.AdLogger

/**
 * 按 eCPM 为每个 AdMob 配对一个 AdManager，
 * 未被选中的 AdManager 从请求链中移除
 */
internal class CloudSmithV21Loader(
    adManager: AdManager,
    loadListener: FullScreenAdListener,
    interactionListener: FullScreenAdListener,
    controllerData: ControllerData
) : CloudSmithLoader(adManager, loadListener, interactionListener, controllerData) {

    override fun selectAds(conf: LevelConfig): List<AdData> {

        val path: List<AdData> = conf.requestChains

        val sorted = path
                .filter {
                    it.platform == 50002 || it.platform == 50044
                }
                .filter {
                    it.ecpm > 0
                }
                .filter { it.platform == 50002 || it.platform == 50044 }
                .sortedWith(compareByDescending { it.ecpm })
        val data = sorted.mapIndexed { index, adData -> "#$index: $adData" }

        AdLogger.verbose("CSv21==> 排序后的 AdMob & AdManager \n" + data.joinToString("\n"))

        var canshow = 0

        var res = mutableListOf<AdData>()

        // 从低 eCPM 往高遍历，每个 AdMob 允许选中一个之后出现的 AdManager
        for (next in sorted.reversed()) {
            if (next.platform == 50002) {
                canshow++
            } else {
                if (canshow > 0) {
                    res.add(next)
                    canshow--
                }
            }
        }

        AdLogger.debug("CSv21==> 已选择 AdManager: \n" + res.joinToString("\n"), null)
        val admanagerFiltered = path.filter { it.platform == 50044 }

        // Also removes 50044 entries with eCPM of zero or less, since they never entered sorted.
        return path - (admanagerFiltered - res.toSet()).toSet()
    }
}
