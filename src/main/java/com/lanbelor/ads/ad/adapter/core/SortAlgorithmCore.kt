/*
 * Orders ad controllers for loading: those with a positive ecpm are sorted from highest to lowest,
 * while those without one stay at their original list positions. The result is the list of their
 * step values in the new order. SortTemplate holds a controller's step, platform, placementId and
 * ecpm, and EcpmComparator supplies the ordering.
 */
package com.lanbelor.ads.ad.adapter.core

import android.text.TextUtils
import androidx.annotation.Keep
import controller.AdController as AbstractAdController
import controller.AdController

internal object SortAlgorithmCore {

    private val NO_EXISTING_ECPM = -1.0

    /**
     * Example: steps 1, 2 and 3 with ecpm 2.0, -1.0 and 5.0 sort to [3, 1], then step 2 goes back
     * in at index 1, giving [3, 2, 1].
     */
    internal fun sortTemplates(templates: List<SortTemplate>): ArrayList<Int> {
        var index = 0
        // mutableMapOf keeps insertion order, so the reinsertion below runs in ascending index
        // order.
        val noEcpmList = mutableMapOf<Int, SortTemplate>()
        for (template in templates) {
            if (template.ecpm <= 0L) {
                noEcpmList[index] = template
            }
            ++index
        }
        // removeAll matches through SortTemplate.equals, that is, by step and placementId.
        val hasEcpmList = templates.toMutableList().apply {
            removeAll(noEcpmList.values) // 去除所有无 ecpm 的，留下所有有 ecpm 的。
        }.sortedWith(EcpmComparator())

        val context = hasEcpmList.toMutableList()  // 无 ecpm 的按原位置插回。
        noEcpmList.forEach {
            context.add(it.key, it.value)
        }

        val sortIdList = arrayListOf<Int>()
        context.forEach {
            sortIdList.add(it.step)
        }
        return sortIdList
    }

    @Keep
    class SortTemplate(val step: Int, val platform: Int, val placementId: String, val ecpm: Double) {

        constructor(controller: AdController) : this(controller.step, controller.platform, controller.placementId, (controller as AbstractAdController).ecpm.let {
            if (it <= 0L) {  // 把 0 及以下当无收益处理。
                NO_EXISTING_ECPM
            } else {
                it
            }
        })

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            } else if (other is SortTemplate) {
                return step == other.step && TextUtils.equals(placementId, other.placementId)
            }
            return false
        }

    }

    private class EcpmComparator : Comparator<SortTemplate> {
        override fun compare(o1: SortTemplate, o2: SortTemplate): Int {
            if (o1.ecpm <= 0.0 || o2.ecpm <= 0.0) {
                return o1.step - o2.step
            }
            // Higher ecpm sorts first, and equal ecpm falls back to ascending step.
            if (o2.ecpm > o1.ecpm) {
                return 1
            } else if (o2.ecpm < o1.ecpm) {
                return -1
            }
            return o1.step - o2.step
        }
    }

}
