/*
 * Tracks which ad in a load chain is currently best while bidding platforms report their results
 * asynchronously. The constructor splits the controllers into two groups. Bidding ones wait in
 * biddingControllers until a success callback inserts them into sortedControllers at their sorted
 * position. Non-bidding ones are sorted up front. Load success, load failure and
 * loading-controller changes all update this shared state and then call refreshAdStates, which
 * tells bidders that have succeeded whether they won or lost. It uses the ecpm values captured by
 * recordEcpm, and changeListener runs whenever a bid success reshapes the chain.
 */
package bidding

import ads.parallel.ParallelController as LoadStrategy
import app.bidding.FacebookBidder
import protocol.BidEventListener
import protocol.BidLossListener
import ecpm.VirtualEcpmAd
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore
import com.lanbelor.ads.utils.AdLogger
import util.codes.StatusCodes
import controller.AdController as AbstractAdController
import controller.AdController
import wrapper.NestedAdWrapper as WrappedAd
import ad.Ad2

/**
 * 竞价策略匹配器。
 *
 * 依据排序后的链路、加载成功事件、竞价成功事件以及收益对比，确定当前最优广告，
 * 并向竞价成功的广告通知胜负。
 *
 * @property loadStrategy 仅用于读取并行加载类型
 * @property controllers 当前链路上的全部广告控制器
 */
open class BiddingAdMatcher(
    private val loadStrategy: LoadStrategy,
    private val controllers: List<AdController>,
) : AdLoadStrategy {

    /** 需要竞价成功后才能纳入予以排序参考的竞价类平台集合 */
    private val biddingControllers: MutableSet<AdController> = mutableSetOf()

    /** 参与排序的广告链（竞价类待竞价成功后插入，非竞价类直接包含） */
    private val sortedControllers: MutableList<AdController> = mutableListOf()

    /** 已返回最终竞价成功结果的竞价类平台（成功后从 biddingControllers 移除） */
    private val biddingSucceeded: MutableList<AdController> = mutableListOf()

    /** 当前最优广告：在排序链中位置最靠前的加载成功广告 */
    var bestController: AdController? = null
    /** 当前正在加载的广告，供 getAdjustedEcpm 与状态刷新做判断 */
    private var loadingController: AdController? = null
    /**
     * Holds the result of the latest onAdLoadSuccess; it starts true, so a read before any load
     * reports an update.
     */
    private var bestUpdated: Boolean = true

    /**
     * 广告加载成功时调用。
     *
     * 流程：
     * 1. 按在 sortedControllers 中的位置比较，若比当前 best 更靠前（或尚无 best）则更新 best，并记录 bestUpdated
     * 2. 记录竞价相关 ecpm 并刷新竞价广告状态
     */
    override fun onAdLoadSuccess(controller: AdController) {
        logController(controller, "notifyAdLoadSuccess=>")
        // indexOfFirst gives -1 when there is no best yet or the best was removed by a failure, so
        // any newcomer takes over. A controller missing from sortedControllers gives newIdx -1,
        // which also counts as ahead. Example: best at index 2 and a success at index 0 gives 0 <
        // 2, so the newcomer becomes best.
        val bestIdx = sortedControllers.indexOfFirst { it == bestController  }
        val newIdx = sortedControllers.indexOf(controller)
        val newBest = bestIdx == -1 || newIdx < bestIdx
        this.bestUpdated = newBest
        if (newBest) bestController = controller
        // The ecpm is recorded before refreshing so that getAdjustedEcpm can see this ad's value
        // during the notifications.
        recordEcpm(controller)
        refreshAdStates()
        reporter.notifyAdLoadSuccess(controller)
    }

    override fun isTopReady(): Boolean {
        // Ready only when no bid is still pending and the best is the head of the chain, because a
        // pending bid could still be inserted ahead of it.
        return biddingControllers.size <= 0 && sortedControllers.size != 0 && this.bestController == sortedControllers[0]
    }

    /**
     * 当前正在加载的广告变更时调用，并刷新竞价广告状态。
     */
    override fun setLoadingController(controller: AdController?) {
        // Stored before refreshing, because refreshAdStates decides win or loss against this
        // value.
        this.loadingController = controller
        refreshAdStates()
    }
    override fun getBestUpdated(): Boolean = bestUpdated

    /**
     * 广告加载失败时调用。
     *
     * 1. 从 sortedControllers 中移除失败项；若其仍在 biddingControllers 中，一并移除并记录竞价失败日志
     * 2. 刷新竞价广告状态
     */
    override fun onAdLoadFailure(controller: AdController) {
        logController(controller, "notifyAdLoadFailure=>")

        // Dropping the failed ad keeps later indexOf comparisons limited to candidates that are
        // still live.
        sortedControllers.remove(controller)
        // A bidding ad that fails to load no longer counts as pending, so isTopReady and the
        // type-2 branch of refreshAdStates stop waiting for it.
        if (biddingControllers.remove(controller))
            logController(controller, "Bidding failure=>")

        refreshAdStates()
        reporter.notifyAdLoadFailure(controller)
    }


    /**
     * Run after a bid success inserts a controller into the sorted chain.
     */
    var changeListener: Runnable? = null
    /**
     * Receives load and bid events after the matcher has updated its own state.
     */
    private val reporter = BiddingTracker(controllers)
    /**
     * Maps each recorded controller to its ecpm; recordEcpm writes each key once, and
     * getAdjustedEcpm reads the maximum.
     */
    private val ecpmMap: MutableMap<AdController?, Double> = mutableMapOf()
    /**
     * Pool of ads with a known ecpm, used to find a bidder's neighbours; it only grows.
     */
    private val lowEcpmControllers: MutableSet<AdController> = mutableSetOf()

    init {
        // Bidding platforms start as pending and stay out of the chain until their bid succeeds.
        biddingControllers.addAll(controllers.filter { isBiddingPlatform(it.getPlatformId()) })
        // The initial chain holds only non-bidding ads.
        sortedControllers.addAll(sortNonBidding(controllers))
        //为每个竞价广告注册竞价结果回调
        for (c in biddingControllers.toList()){
            ((if (c is WrappedAd) null else c) as? BidLossListener)?.setBidEventListener(object : BidEventListener{
                // Failures are only forwarded here; the controller stays pending until
                // onAdLoadFailure removes it.
                override fun onBiddingFailure(controller: AdController, reason: String?) {
                    reporter.notifyBiddingFailure(controller, reason)
                }

                override fun onBiddingSuccess(bidder: FacebookBidder) {
                    // 平台 50001 竞价成功时，按 ecpm 排序后取相邻广告的信息作为竞价结果
                    if (bidder.platformId == 50001) {
                        // The bidder joins the pool before sorting so that it can find its own
                        // position.
                        lowEcpmControllers.add(bidder)
                        // EcpmComparator orders from highest to lowest, so the entry at index - 1
                        // has an ecpm at least as high as the bidder's and the entry at index + 1
                        // at most as high.
                        val sortedListByEcpm = lowEcpmControllers.toMutableList().sortedWith(EcpmComparator())
                        val index = sortedListByEcpm.indexOf(bidder)
                        var firstLowerEcpm: String? = null
                        // -1.0 marks either no neighbour or a neighbour without a positive ecpm.
                        var s = -1.0
                        var firstHigherEcpm: String? = null
                        var s2 = -1.0
                        if (index-1 >=0) {
                            val neighbor = sortedListByEcpm[index - 1]
                            firstLowerEcpm =  neighbor!!.getAdUnitId()
                            s = (neighbor as AbstractAdController).getEcpm().let {
                                if (it > 0) it else -1.0
                            }
                        }

                        if (index+1 < sortedListByEcpm.size){
                            val neighbor = sortedListByEcpm[index + 1]
                            firstHigherEcpm =  neighbor!!.getAdUnitId()
                            s2 = (neighbor as AbstractAdController).getEcpm().let {
                                if (it > 0) it else -1.0
                            }
                        }
                        // Example: pool ecpms 8, 5 and 3 with the bidder at 5 give index 1, so the
                        // unit at 8 is passed with 8.0 in the first pair and the unit at 3 with
                        // 3.0 in the second.
                        bidder.setBidResult(firstLowerEcpm,s,firstHigherEcpm, s2)
                    }

                    var setOperate = true
                    // Finds the pending entry that matches the bidder; wrapped entries compare as
                    // null and never match.
                    for (c in biddingControllers) {
                        val bc = if (c is WrappedAd) null else c
                        if (bidder == bc) {
                            logController(c, "Bidding success=>")
                            this@BiddingAdMatcher.biddingSucceeded.add(c)
                            recordEcpm(c)
                            // Removing during iteration is safe here only because the branch ends
                            // in break, so the iterator is never advanced again.
                            biddingControllers.remove(c)

                            // Only a true result from isBiddingPlatform inserts the controller
                            // into the chain and runs changeListener.
                            setOperate = isBiddingPlatform(c.getPlatformId())
                            if (setOperate) {
                                val indexList = sortedControllers.map { key ->
                                    SortAlgorithmCore.SortTemplate(key)
                                }
                                val tCon = SortAlgorithmCore.SortTemplate( c )
                                var index = indexList.indexOf(tCon)
                                // If no equal template exists, the candidate list is re-sorted
                                // with the newcomer added, and the newcomer's position in that
                                // order is used.
                                if (index == -1) {
                                    val l = indexList.toMutableList()
                                    l.add(tCon)
                                    val rl: MutableList<SortAlgorithmCore.SortTemplate> = mutableListOf()
                                    // sortTemplates yields steps in order, and each step is mapped
                                    // back to the first template with that step.
                                    for (v in  SortAlgorithmCore.sortTemplates(l) ) {
                                        rl.add(l.first { it.step == v })
                                    }
                                    index = rl.indexOf( tCon )
                                }
                                // Inserting shifts later entries back, so ads behind this one lose
                                // rank in the indexOf comparisons of onAdLoadSuccess and
                                // refreshAdStates.
                                sortedControllers.add(index, c)
                            }
                            if (setOperate) changeListener?.run()
                            break
                        }
                    }
                    reporter.notifyBiddingSuccess(bidder)
                }
            })

        }

        // Non-bidding ads with a positive ecpm seed the neighbour pool; ads without one are left
        // out.
        lowEcpmControllers.addAll( controllers.filter { !isBiddingPlatform(it.getPlatformId()) && EcpmUtil.getEcpmOrDefault(it) > 0 } )
    }

    /**
     * 计算竞价广告的参考 ecpm，仅对平台 50043 生效，其余返回 -1.0。
     * 取已记录 ecpm 中的最高者：
     * - inRequest 时：若最高者为平台 50001 且高于自身 ecpm，返回自身 ecpm * 0.99；
     * - 否则：参考广告（加载类型不为 2 时为 loadingController，否则为已就绪且位于链首的 bestController）
     *   为平台 50001 且最高 ecpm 低于自身 ecpm 时，返回自身 ecpm * 1.1；
     * 其余情况返回最高 ecpm，无记录时为 -1.0。
     * @param inRequest 自身是否为当前正在加载的广告
     */
    private fun getAdjustedEcpm(controller: AdController, inRequest: Boolean): Double {
        val ownEcpm: Double = when(controller.getPlatformId()) {
            50043 -> EcpmUtil.getEcpmOrDefault(controller)
            else -> return -1.0
        }
        // The highest recorded ecpm, or null when nothing is recorded; on ties, maxByOrNull keeps
        // the first in map iteration order.
        val pair = ecpmMap.maxByOrNull { it.value }
        return if (inRequest) {
            // Example: own ecpm 10 and a top recorded 12 from platform 50001 give 9.9.
            if (pair?.key?.getPlatformId() == 50001 && pair.value > ownEcpm) {
                when {
                    else -> ownEcpm * 0.99
                }
            } else {
                pair?.value ?: -1.0
            }
        } else {
            val i = if (this.loadStrategy.getImplType() != 2) this@BiddingAdMatcher.loadingController
            else if (biddingControllers.isEmpty() && this@BiddingAdMatcher.bestController != null && sortedControllers.isNotEmpty() && bestController == sortedControllers[0]) bestController else null
            // Example: own ecpm 10, top recorded 8 and a reference ad on 50001 give 11.0; with no
            // reference ad the result is simply 8.0.
            if (i != null && pair != null && i.getPlatformId() == 50001 && pair.value < ownEcpm) ownEcpm * 1.1 else pair?.value ?: -1.0
        }
    }


    /**
     * 按当前 best 与 loadingController 向已竞价成功的广告通知胜负：
     * - 加载类型不为 2：存在 loadingController 时，与其相同者通知获胜，其余通知落败；否则排在 best 之后者通知落败
     * - 加载类型为 2：所有竞价结束后，best 位于链首时通知其获胜，排在 best 之后者通知落败
     */
    private fun refreshAdStates() {
        // Nothing is notified until at least one bid has succeeded.
        if (biddingSucceeded.isEmpty()) return
        val bidding = this.loadStrategy.getImplType() == 2
        if (!bidding) {
            // Without a best ad, no outcome is decided yet.
            val best = this.bestController ?: return
            for (c in biddingSucceeded.toList()) {
                // Wrapped entries are skipped, and only BidLossListener implementations can be
                // told their outcome.
                val loser = (if (c is WrappedAd) null else c) ?: continue
                if (loser !is BidLossListener) continue
                when {
                    // Whenever an ad is loading, it alone wins and every other succeeded bidder
                    // loses.
                    loadingController != null -> {
                        if (loadingController == loser) {
                            getAdjustedEcpm(loser, true)
                            loser.notifyBidWin()
                        } else {
                            getAdjustedEcpm(loser, false)
                            loser.notifyBidLoss()
                        }
                    }
                    // With nothing loading, a bidder ranked after the best loses and one ranked
                    // before it stays undecided. A bidder absent from the chain has index -1 and
                    // is never told it lost here.
                    sortedControllers.indexOf(best) < sortedControllers.indexOf(loser) -> {
                        getAdjustedEcpm(loser, false)
                        loser.notifyBidLoss()
                    }
                }
            }
        } else {
            // In type 2, outcomes wait until every pending bid has resolved.
            if (biddingControllers.isNotEmpty()) return
            val best = this.bestController ?: return
            for (c in biddingSucceeded.toList()) {
                val loser = (if (c is WrappedAd) null else c) ?: continue
                if (loser !is BidLossListener) continue
                when {
                    // A win requires the bidder to be both the best and the head of the chain.
                    best == loser && sortedControllers[0] == loser -> {
                        getAdjustedEcpm(loser, true)
                        loser.notifyBidWin()
                    }

                    else -> if (sortedControllers.indexOf(best) < sortedControllers.indexOf(loser)) {
                        getAdjustedEcpm(loser, false)
                        loser.notifyBidLoss()
                    }
                }
            }
        }
    }

    private fun recordEcpm(controller: AdController?) {
        // Records platforms that pass isSpecialCode other than 50043, and also 50002 on its own;
        // && binds tighter than ||.
        if (controller != null && (controller.getPlatformId() != 50043 && StatusCodes.ExtraStatusCodes.isSpecialCode(controller.getPlatformId()) || controller.getPlatformId() == 50002)) {
            val c = if(controller is WrappedAd) null else controller
            if (c != null) {
                // The first value wins; later calls for the same controller keep the original
                // ecpm.
                if (ecpmMap.containsKey(c)) return
                if (c.getPlatformId() == 50001 && c is VirtualEcpmAd) {
                    // For a VirtualEcpmAd on 50001 the raw getEcpm value is stored, so a zero or
                    // negative value is kept as it is rather than mapped to -1.0.
                    ecpmMap[c] = c.getEcpm() //竞价预估的收益
                    AdLogger.debug("Pangle Bidding -> PlatformId = 50001 VirtualEcpm = ${ecpmMap[c]}", null)
                } else {
                    ecpmMap[c] = EcpmUtil.getEcpmOrDefault(c)
                    AdLogger.debug("Pangle Bidding -> PlatformId = ${controller.getPlatformId()} ecpm = ${ecpmMap[c]}", null)
                }
            }
        }
    }

    /**
     * Open for subclasses; sortNonBidding filters with isSpecialCode directly rather than through
     * this method.
     */
    open fun isBiddingPlatform(platformId: Int): Boolean = StatusCodes.ExtraStatusCodes.isSpecialCode(platformId)

    object EcpmUtil{
        @JvmStatic
        fun getEcpmOrDefault(controller: AdController): Double {
            val tmp = (controller as AbstractAdController).getEcpm()
            // A non-positive ecpm maps to -1.0, so 0 and -3 both read as having no value.
            return if (tmp > 0) tmp else -1.0
        }
    }

    private fun logController(controller: AdController?, action: String) {
        if (controller != null) {
            // The index is -1 for ads not in the chain, such as pending or failed bidders.
            val index = sortedControllers.indexOf(controller)
            AdLogger.info(
                "BiddingAdMatcher==>${action} index:${index},step:${controller.getStep()},"
                        + "platform:${controller.getPlatformName()},ecpm:${(controller as AbstractAdController).getEcpm()}"
            )
        }
    }

    open fun sortNonBidding(controllers: List<AdController>): MutableList<AdController> {
        // Each step returned by sortTemplates is mapped back to the first filtered controller with
        // that step; first throws if no controller has that step.
        return controllers.filter { !StatusCodes.ExtraStatusCodes.isSpecialCode(it.getPlatformId()) }.run {
            val indexList = this.map { key ->
                SortAlgorithmCore.SortTemplate(key)
            }
            val sorted = SortAlgorithmCore.sortTemplates(indexList)
            val retn: MutableList<AdController> = mutableListOf()
            for (index in sorted) {
                retn.add(this.first { it.getStep() == index })
            }
            retn
        }.toMutableList()
    }

}
