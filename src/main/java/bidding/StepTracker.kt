/*
 * Decides readiness from step numbers alone. Failures move a cursor past every consecutive failed
 * step starting from zero, successes keep the lowest succeeded step, and the top is ready once the
 * two are equal.
 */
package bidding

import controller.AdController

/**
 * 基于链上广告步骤的匹配策略。
 * 加载成功时记录已成功的最小 step，加载失败时推进当前 step；两者相等时表示顶部广告已就绪。
 */
class StepTracker : AdLoadStrategy {
    private var currentStep: Int = 0
    /**
     * Int.MAX_VALUE means no success yet, so isTopReady stays false until one arrives.
     */
    private var minStep: Int = Int.MAX_VALUE
    private val reportedSteps = mutableSetOf<Int>()
    private var improved = true

    override fun onAdLoadSuccess(controller: AdController) {
        // Each success overwrites improved, so it reflects only the latest one.
        improved = controller.getStep() < minStep
        if (improved) minStep = controller.getStep()
    }

    override fun onAdLoadFailure(controller: AdController) {
        reportedSteps.add(controller.getStep())
        // Example: failures at step 1 and then step 0 move currentStep from 0 to 2, because step 1
        // was already recorded.
        while (reportedSteps.contains(currentStep)) {
            currentStep++
        }
    }

    override fun isTopReady(): Boolean = minStep == currentStep

    override fun setLoadingController(controller: AdController?) {}
    override fun getBestUpdated(): Boolean = improved
}
