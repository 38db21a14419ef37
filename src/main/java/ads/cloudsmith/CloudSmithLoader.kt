/*
 * Builds the request list for one ad slot: entries of platform 50002 are narrowed to one level
 * chosen from a stored per-group index, a controller is created for each remaining entry, and
 * load() hands them all to an AdGroupController. Everything up to the controllers happens in the
 * constructor, in textual order: conf, then requestChain, then the two init blocks. The shared
 * loadedAds list is bound to every controller and passed to the strategy. Each controller's load
 * callbacks reach a ForwardingListener, which reports first to the request chain and then to the
 * strategy listener.
 */
package ads.cloudsmith

import android.content.Context
import app.ads.rate.BidPriceProvider
import app.ads.bidding.DynamicBidAd
import controller.AdController as AbstractAdController
import app.ads.controller.AdGroupController
import controller.AdWrapper
import app.ads.dispatch.ActionDispatcher
import app.ads.dispatch.RevenueAdListener
import app.ads.listener.AdLoadListener
import app.ads.listener.FullScreenAdListener
import app.ads.loader.ListenerProxy
import app.ads.loader.Loader
import manager.AdManager
import ad.Ad2
import ad.error.AdError2
import ads.chain.LevelCalculator
import ads.chain.LevelConfig
import ads.chain.LevelRequestChain
import ads.chain.RequestChain
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.ad.listener.delegate.core.Action
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.test.TestManager
import com.lanbelor.ads.utils.AdLogger

/**
 * 支持级联
 */
internal open class CloudSmithLoader(
        protected val adManager: AdManager,
        protected val loadListener: FullScreenAdListener,
        protected val interactionListener: FullScreenAdListener,
        protected val controllerData: ControllerData) : Loader<Ad2> {

    protected val adList: List<AdData> = controllerData.adList


    /**
     * Computed once on first use. levelKey is the MD5 of the placement ids' list text, so a stored
     * level belongs to that exact ordered set of 50002 placements. With three or fewer such
     * entries, all are kept and the level is -1.
     */
    private val conf: LevelConfig by lazy {

        val group = adList.filter { it.platform == 50002 }
        val levelKey = MD5Util.MD5(group.map { it.placementId }.toString())
        if (group.size <= 3) {
            LevelConfig(adList, group, group, adList, levelKey, -1)
        } else {

            // A missing key gives -1, which selects the index set in rowRemve.first; any other
            // stored value picks an entry of rowRemve.second.
            val lastLevel = GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", Context.MODE_PRIVATE)
                    .getInt("cs_level_" + levelKey, -1)

            val rowRemve = LevelCalculator.buildLevelIndexes(group.size)

            var ecpmCalc = listOf<AdData>()

            if (lastLevel == -1) {
                ecpmCalc = group.filterIndexed { index, adData ->
                    rowRemve.first.contains(index)
                }
            } else {
                ecpmCalc = group.filterIndexed { index, adData ->
                    rowRemve.second[lastLevel].contains(index)
                }
            }

            // 未选中层级的 AdMob 从请求链中移除
            val path = adList - (group - ecpmCalc)

            LevelConfig(adList, group, ecpmCalc, path, levelKey, lastLevel)
        }
    }

    /**
     * Uses the empty chain when conf selected no 50002 entry; otherwise it uses a level chain
     * built from the manager's placement id and conf.
     */
    private val requestChain: RequestChain by lazy {
        val group = conf.selectedAdMobChains
        // EmptyRequestChain
        if (group.isEmpty()) {
            RequestChain.EmptyRequestChain
        } else {
            LevelRequestChain(adManager.placementId, conf)
        }
    }

    /**
     * Forced in the second init block, so selectAds runs during superclass construction; an
     * override must not read fields of its own class, which are not yet set at that point.
     */
    private val _data: Lazy<List<AdData>> = lazy(LazyThreadSafetyMode.NONE) { selectAds(conf) }

    private lateinit var mStrategy: AdGroupController
    private val loadedAds: ArrayList<AbstractAdController> = ArrayList<AbstractAdController>()

    /**
     * Reports the chosen entries and the end of requests to the chain at construction, before any
     * controller is created.
     */
    init {
        requestChain.onChainSelected(conf.selectedAdMobChains)
        requestChain.onRequestsFinished()
    }

    open fun selectAds(conf: LevelConfig): List<AdData> = conf.requestChains

    init {
        // Overwrites the shared controllerData list with the selected entries, so createAd and the
        // later AdGroupController receive only these.
        controllerData.adList = _data.value
        AdLogger.info("CS_Short==> 最终请求链: \n" + _data.value.joinToString(",\n"))

        val manager = this.adManager
        var biddingIndex = 0
        var ad: AbstractAdController
        _data.value.forEach { adData: AdData ->
            var wrapper: AdWrapper? = null
            // An exception from createAd, or a result that is not a controller, skips the entry;
            // the index passed is loadedAds.size, so indexes stay dense over created controllers
            // only.
            try {
                wrapper = manager.createAd(manager, loadedAds.size, controllerData, adData)
            } catch (ignore: Exception) {
            }
            ad = wrapper as? AbstractAdController ?: return@forEach
            loadedAds.add(ad)
            // Every controller is bound to the same growing list, so it also sees controllers
            // added after it.
            ad.bindChain(loadedAds)

            // biddingIndex counts only these bidding entries: the third 50002 entry in a bidding
            // load method gets getRate(2), whatever its position in the full list.
            if (adData.platform == 50002 && BiddingSupport.getInstance().isBiddingLoadMethod(controllerData.loadMethod)) {
                wrapper?.bidPrice = BidPriceProvider.getRate(biddingIndex)
                biddingIndex++
            }

            // applovin 动态竞价

            if (adData.platform == 50027 && wrapper is DynamicBidAd) {
                AdLogger.debug("ApplovinDynamicBid---> start", null)

                // The reference price is the second selected entry's eCPM when at least three are
                // selected, else the first's: eCPMs 5, 3, 1 give 3; a single entry of 4 gives 4;
                // no entries give null.
                val ecpms = conf.selectedAdMobChains
                val maxPrice: Double? = if (ecpms.size >= 3) {
                    ecpms[1].getEcpm()
                } else {
                    ecpms.firstOrNull()?.getEcpm()
                }

                AdLogger.debug("ApplovinDynamicBid---> eCPM 获取结果：" + maxPrice + "; AdMob 层级：" + ecpms, null)
                // Only a positive reference price leads to applyDynamicPrice; null, zero or
                // negative values are just logged.
                if (maxPrice != null && maxPrice > 0) {
                    wrapper.applyDynamicPrice()
                    AdLogger.debug("ApplovinDynamicBid---> eCPM 设置成功: " + maxPrice, null)
                } else {
                    AdLogger.debug("ApplovinDynamicBid---> eCPM 无效: " + maxPrice, null)
                }
            }
        }
    }

    override fun load() {

        // The strategy exists only after this call. Listener callbacks, loadAds and destroy before it
        // throw an uninitialized lateinit error.
        mStrategy =
                AdGroupController(adManager, loadListener, interactionListener, controllerData, loadedAds)

        val strategyDelegate = mStrategy.delegate

        // Each controller gets its own ForwardingListener inside the proxy chain, dispatched as
        // Action.IN, while all share the strategy delegate's event listener.
        loadedAds.forEach {
            val forwardingListener = ForwardingListener()
            val listener = TestManager.createInLoadListenerProxy(
                    RevenueAdListener(
                            ListenerProxy(
                                    forwardingListener
                            )
                    )
            )
            it.setLoadListener(ActionDispatcher(listener, Action.IN))
            it.setEventListener(
                    strategyDelegate.eventListener
            )
        }


    }

    override fun loadAds() {
        mStrategy.loadAds()
    }

    override fun resume() {
    }

    override fun destroy() {
        mStrategy.destroy()
    }

    /**
     * Returns a new forwarding listener on each call; its callbacks need load() to have set
     * mStrategy.
     */
    override fun getListener(): AdLoadListener<Ad2> {
        return ForwardingListener()
    }


    /**
     * Each callback updates the request chain first, then passes the same ad to the strategy's
     * listener.
     */
    inner class ForwardingListener : AdLoadListener<Ad2> {

        override fun onAdReady(ad: Ad2) {
            requestChain.onAdLoaded(ad)
            mStrategy.listener.onAdReady(ad)
        }

        override fun onAdExpired(ad: Ad2) {
            requestChain.onAdRequest(ad)
            mStrategy.listener.onAdExpired(ad)
        }

        override fun onAdReceived(ad: Ad2, adError: AdError2<Ad2>) {
            requestChain.onAdLoadFailed(ad, adError)
            mStrategy.listener.onAdReceived(ad, adError)
        }

    }


}
