/*
 * Keeps the ad configuration, a map from unit id to ControllerData, and turns one unit's entry
 * into a running ad loader. loadAdConfig first checks whether the saved config and the
 * platform-limit strategy are stale, and if needed sends the limit request. It then reads
 * controllers through getControllers, which tries memory, then saved JSON, then a bundled asset.
 * For a given request it adjusts the unit's ControllerData, filters its platforms, builds the ad
 * chain and starts a loader chosen by load method. The remote config request is sent last, and
 * AdConfigCallback later replaces controllers through parseConfig; the limitRequested and
 * configRequested flags keep each request from being sent twice.
 */
package ad.config

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.annotation.MainThread
import app.ads.controller.AdGroupController
import app.ads2.AdBatchLoader
import app.ads2.AdTimeoutLoader
import app.util2.AppUtils
import ads.cloudsmith.CloudSmithLoader
import ads.cloudsmith.CloudSmithV21Loader
import ads.storage.AmberAdPrefs
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.config.limit.AdLimitManager
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.ExtraData
import com.lanbelor.ads.excetion.AdException
import com.lanbelor.ads.test.TestManager
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.RequestTracker
import util.codes.ControllerCache
import defaults.AdDefaults
import remote.AdApiProvider
import request.AdLoadRequest
import app.ads.rate.BidPriceProvider
import event.AdEvent
import app.ads.loader.Loader
import controller.AdController
import controller.AdWrapper
import naming.AdTypeNames
import ad.Ad2
import com.renrafen.lib.statistical.privacy.PrivacyManager
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Process-wide singleton; AdConfigCallback writes its controllers and configRequested, so its
 * state is shared with the network callback.
 */
class AdConfigManager {
    companion object {
        @Volatile
        private var instance: AdConfigManager? = null

        /**
         * Double-checked locking: the volatile field lets the unsynchronized first check see a
         * fully built instance, and the class lock makes sure only one is created.
         */
        @JvmStatic
        fun getInstance(): AdConfigManager {
            if (instance == null) {
                synchronized(AdConfigManager::class.java) {
                    if (instance == null) {
                        instance = AdConfigManager()
                    }
                }
            }
            return instance!!
        }
    }

    val context: Context = GlobalConfig.getInstance().globalContext
    val paramFactory = AdRequestParams()

    /**
     * Null until loaded; written by getControllers, loadAdConfig and AdConfigCallback.
     */
    @JvmField
    var controllers: Map<String, ControllerData>? = null

    /**
     * Set when the limit-strategy request is sent; while it is true loadAdConfig sends no other.
     */
    @Volatile
    @JvmField
    var limitRequested = false

    /**
     * True while a config request is outstanding; set under this object's lock in loadAdConfig and
     * cleared by AdConfigCallback on response or failure.
     */
    @Volatile
    var configRequested = false

    /**
     * Returns the in-memory map, or fills it from the saved JSON and then from the bundled asset.
     * It is synchronized so two first callers do not both parse. Example: empty preferences and a
     * readable asset yield the asset's map, and malformed saved JSON is caught and also falls
     * through to the asset.
     */
    @Synchronized
    fun getControllers(): Map<String, ControllerData>? {
        if (controllers != null) {
            AdLogger.debug("获取广告配置：内存")
        } else {
            val sharedPreferences = context.getSharedPreferences(
                "AmberAd_Preference",
                Context.MODE_PRIVATE
            )

            val jsonString = sharedPreferences.getString("ad_data_json", "")
            // getString defaults to an empty string, so an absent key skips straight to the asset
            // fallback.
            if (!TextUtils.isEmpty(jsonString)) {
                AdLogger.debug("获取广告配置：本地")
                val data: AdRequestData?
                try {
                    data = Gson().fromJson(jsonString, AdRequestData::class.java)
                    // parseConfig also writes ad_data_config to preferences, so loading from disk
                    // rewrites that key.
                    controllers = parseConfig(data)
                } catch (ignored: JsonSyntaxException) {
                } catch (ignored: NullPointerException) {
                }
            }
            // Also reached when the saved JSON parsed but had no controller list, since
            // parseConfig then returns null.
            if (controllers == null) {
                AdLogger.debug("获取广告配置：内置")
                val assets = context.assets
                val data: AdRequestData?
                try {
                    val fileInputStream = assets.open("amber_ad_sdk.json")
                    val inputStreamReader = InputStreamReader(fileInputStream)
                    data = Gson().fromJson(inputStreamReader, AdRequestData::class.java)
                    controllers = parseConfig(data)
                } catch (ignored: IOException) {
                }
            }

            // The cache receives whatever was loaded, which may still be null when every source
            // failed.
            ControllerCache.instance.save(controllers)
        }
        return controllers
    }

    @MainThread
    fun loadAdConfig(appId: String?, unitId: String?, adLoadRequest: AdLoadRequest?) {
        AdLogger.debug("读取广告配置$appId")
        val sharedPreferences = context.getSharedPreferences(
            "AmberAd_Preference",
            Context.MODE_PRIVATE,
        )
        // A stored time equal to this default means no fetch has been recorded, and a config
        // request is then always made.
        val initUpdateTime: Long = AdDefaults.updateTime
        val updateTime = sharedPreferences.getLong(
            "update_ad_data_time", initUpdateTime,
        )
        val currentTime = System.currentTimeMillis()
        // 10800000 ms is three hours. Example: last update at 1,000,000 and now 10,900,000 gives a
        // gap of 9,900,000, under the limit, so no config request is sent.
        val shouldRequestConfig = updateTime == initUpdateTime ||
                currentTime - updateTime > 10800000L

        // A stale config requests the limits too; a fresh one still requests them when no limit
        // strategy JSON has been stored yet.
        var shouldRequestLimit = shouldRequestConfig
        if (!shouldRequestConfig) {
            // 检查有没有广告限制数据，如果没有也需要向线上请求
            val limitManager = AdLimitManager.getInstance(context)
            // The limit manager's own lock is held while its strategy preference is read, so the
            // read does not interleave with other code that takes that lock.
            val lock = limitManager.lock
            lock.lock()
            val preferences = limitManager.context.getSharedPreferences(
                "AmberAd_Preference",
                Context.MODE_PRIVATE,
            )
            val strategyJson = preferences.getString(
                "preference_ad_limit_strategy_data_json",
                "",
            )
            lock.unlock()

            shouldRequestLimit = TextUtils.isEmpty(strategyJson)
        }

        if (shouldRequestLimit && !limitRequested) {
            limitRequested = true
            AdLogger.debug("从线上获取广告禁用策略配置==>APPID:$appId")
            val extraParams = paramFactory.getExtraParams()
            extraParams["app_id"] = appId
            // The request is given the application context rather than the stored one, and its
            // base URL is domain 1 of the domain config.
            NetManager.getInstance().fastRequestStringAsync(
                if (context !is Application) context.applicationContext else context,
                GlobalConfig.getInstance()
                    .domainConfig.getDomainUrl(1) + "/adcontrol.php",
                Method.GET, null, Params.create(extraParams), AdLimitCallback(this)
            )
        }

        // Controllers are read even when a refresh is about to be sent, so this request uses the
        // cached or bundled config and never waits for the network.
        val controllerHashMap = getControllers()
        controllers = controllerHashMap

        if (adLoadRequest != null) {
            val cd = controllers?.get(unitId)
            // 广告测试工具。修改读取到的广告配置
            val controllerData = TestManager.tryOverrideControllerData(
                unitId, cd,
            )?.clone()
            // A null from the test-override step fails the request with a reason string, and
            // nothing is loaded.
            if (controllerData == null) {
                adLoadRequest.manager.reportError("controller_data_is_null")
            } else {
                val manager = adLoadRequest.manager

                val adType = manager.adType

                AdLogger.info(
                    String.format(
                        "%s ==> AdTypeId:%d,AmberAppId:%s,AmberPlacementId:%s",
                        "广告配置获取成功", adType, manager.appId, manager.placementId
                    )
                )
                AdLogger.info("======================================================")
                val loadMethod = controllerData.loadMethod
                val realLoadMethod: Int
                // Each ad type allows only some load methods and falls back to 1 otherwise. Types
                // 3 and 4 allow 1, 5 and groups two, three and eleven. Type 8 allows the same
                // minus group eleven, and types 1, 2 and 5 allow group four instead of three.
                // Example: type 8 with a method only in group eleven becomes 1.
                when (adType) {
                    3, 4 -> {
                        realLoadMethod = if (loadMethod == 1 ||
                            AppUtils.isInGroupTwo(loadMethod) ||
                            AppUtils.isInGroupThree(loadMethod) ||
                            AppUtils.isInGroupEleven(loadMethod) ||
                            loadMethod == 5
                        ) {
                            loadMethod
                        } else {
                            1
                        }
                    }

                    8 -> {
                        realLoadMethod = if (loadMethod == 1 ||
                            AppUtils.isInGroupTwo(loadMethod) ||
                            AppUtils.isInGroupThree(loadMethod) ||
                            loadMethod == 5
                        ) {
                            loadMethod
                        } else {
                            1
                        }
                    }

                    1, 2, 5 -> {
                        realLoadMethod = if (loadMethod == 1 ||
                            AppUtils.isInGroupTwo(loadMethod) ||
                            AppUtils.isInGroupFour(loadMethod) ||
                            AppUtils.isInGroupEleven(loadMethod) ||
                            loadMethod == 5
                        ) {
                            loadMethod
                        } else {
                            1
                        }
                    }

                    else -> {
                        realLoadMethod = 1
                    }
                }

                // From here on loadMethod holds the corrected value, which the logs, the started
                // event and the loader choice all read.
                controllerData.loadMethod = realLoadMethod

                AdLogger.info(
                    String.format(
                        "AdTypeId:%d,LoadMethod:%d,AmberAppId:%s,AmberPlacementId:%s==>%s",
                        adType,
                        controllerData.loadMethod,
                        manager.appId,
                        manager.placementId,
                        controllerData.adList?.toString() ?: "NULL"
                    )
                )
                AdLogger.info("======================================================")

                // A null adList is treated as empty, which ends in the controller_data_is_empty
                // error below.
                val tmpAdDataList: MutableList<AdData> = controllerData.adList ?: ArrayList()
                val adDataList: MutableList<AdData> = ArrayList()
                for (adData in tmpAdDataList) {
                    val adPlatformId = adData.platform

                    // Outside test mode and without privacy consent, only the six listed platform
                    // ids stay in the chain; every other platform is dropped.
                    if (!AmberAdSdk.getInstance().isTestAd &&
                        !PrivacyManager.hasGot(manager.context)
                    ) {
                        val platforms = listOf(50002, 50001, 50010, 50017, 50021, 50043)
                        if (!platforms.contains(adPlatformId)) {
                            AdLogger.warn(
                                String.format(
                                    "【%s->Privacy】广告移除 %d 平台",
                                    AdTypeNames.getName(manager.adType).uppercase(),
                                    adPlatformId
                                )
                            )
                            continue
                        }
                    }

                    // 检查平台是不是被禁用了
                    if (!AmberAdSdk.getInstance().isTestAd) {
                        val limitManager = AdLimitManager.getInstance(manager.context)
                        val platformKey = adPlatformId.toString()
                        var limited = false
                        if (!TextUtils.isEmpty(platformKey)) {
                            for (limitPlatform in limitManager.records) {
                                if (limitPlatform != null &&
                                    (TextUtils.equals("ID_ALL", limitPlatform.platformId) ||
                                            TextUtils.equals(platformKey, limitPlatform.platformId))
                                ) {
                                    limited = true
                                    break
                                }
                            }
                        }
                        if (limited) {
                            AdLogger.warn(
                                String.format(
                                    "【%s->Limit】广告移除 %d 平台",
                                    AdTypeNames.getName(manager.adType).uppercase(),
                                    adPlatformId
                                )
                            )
                            continue
                        }
                    }
                    adDataList.add(adData)
                }

                AdLogger.info("广告请求链的最终配置：$adDataList")

                val adLoader: Loader<Ad2>
                val adInfoList: MutableList<AdController> = ArrayList()
                // createAd gets the current chain length as the position, so positions stay dense
                // even when earlier entries failed or were skipped.
                if (adDataList.isNotEmpty()) {
                    var index = 0
                    for (i in adDataList.indices) {
                        val adData = adDataList[i] ?: continue

                        var ad: AdWrapper? = null
                        try {
                            ad = adLoadRequest.manager.createAd(
                                adLoadRequest.manager, adInfoList.size, controllerData,
                                adData,
                            )
                        } catch (ignored: AdException) {
                        }
                        if (ad != null) {
                            ad.bindChain(adInfoList)
                            val platformId = adData.platform
                            if (platformId == 50002) {
                                // Platform 50002 entries pass through the top-value filter, and
                                // one it reports as over value is left out even though bindChain
                                // was already called on it.
                                val overValue: Boolean = manager.topValueFilter.isOverValue(ad)

                                if (overValue) {
                                    AdLogger.error("TopValue -> Result <- Admob is over value,it would not added in the RequestAdChain anyway", null)
                                    continue
                                }

                                // 如果是详见出价广告，把 bidprice 填充进来
                                if (BiddingSupport.getInstance().isBiddingLoadMethod(controllerData.loadMethod)) {
                                    ad.bidPrice = BidPriceProvider.getRate(index++)
                                }
                            }
                            adInfoList.add(ad)
                        }
                    }
                } else {
                    AdLogger.debug("inflateSpaceView 广告链为空 不Inflate占位")
                }

                // Loaders receive a read-only chain. adList is replaced by the platform-filtered
                // list, which can still hold entries that createAd or the value filter dropped.
                val adChain = Collections.unmodifiableList(adInfoList)
                controllerData.adList = adDataList

                // An empty chain reports an error and creates no started event and no loader.
                if (adChain.size == 0) {
                    adLoadRequest.manager.reportError("controller_data_is_empty")
                } else {
                    val eventBuilder = AdEvent.Builder()
                    eventBuilder.adType = adType
                    eventBuilder.appId = manager.appId
                    eventBuilder.placementId = manager.placementId
                    eventBuilder.configId = controllerData.configId
                    eventBuilder.loadMethod = controllerData.loadMethod
                    eventBuilder.originLoadMethod = controllerData.originLoadMethod
                    eventBuilder.extra = null

                    val event = AdEvent(eventBuilder)
                    // onAdStarted fires before the loader is chosen or started.
                    adLoadRequest.manager.listener.onAdStarted(event)

                    val listener = adLoadRequest.manager.listener
                    val selectedLoadMethod = controllerData.loadMethod
                    // Method 1 uses the timeout loader and 5 the batch loader; any other method
                    // goes through the group-eleven branch or the group controller.
                    adLoader = when (selectedLoadMethod) {
                        1 -> {
                            AdTimeoutLoader(
                                adLoadRequest.manager, listener,
                                listener, controllerData, adChain,
                            )
                        }

                        5 -> {
                            AdBatchLoader(
                                adLoadRequest.manager,
                                listener,
                                listener,
                                controllerData,
                                adChain,
                            )
                        }

                        else -> {
                            // For group eleven, loadMethod is rewritten to 7 for types other than
                            // 3 and 4 and to 8 for those, before the chain is inspected.
                            if (AppUtils.isInGroupEleven(selectedLoadMethod)) {
                                controllerData.loadMethod = if (adType != 3 && adType != 4) 7 else 8
                                // 如果广告链中admob广告的数量大于3，启用云智
                                var admobCount = 0
                                var hasFacebook = false
                                for (info in adChain) {
                                    if (info.getPlatform() == 50002) {
                                        admobCount++
                                    } else if (info.getPlatform() == 50001) {
                                        hasFacebook = true
                                    }
                                }
                                // More than three 50002 entries set adOverflow and choose a loader
                                // built without the chain. With no 50001 entry the method used is
                                // 9, giving the non-V21 loader; with one, method 11 gives V21.
                                // Example: four 50002 and one 50001 under method 11 take V21, and
                                // the same chain without 50001 takes the other loader.
                                if (admobCount > 3) {
                                    adLoadRequest.manager.adOverflow = true
                                    val cloudLoadMethod = if (!hasFacebook) 9 else selectedLoadMethod
                                    if (cloudLoadMethod == 11) {
                                        CloudSmithV21Loader(
                                            adLoadRequest.manager,
                                            listener,
                                            listener,
                                            controllerData,
                                        )
                                    } else {
                                        CloudSmithLoader(
                                            adLoadRequest.manager,
                                            listener,
                                            listener,
                                            controllerData,
                                        )
                                    }
                                } else if (selectedLoadMethod == 11) {
                                    adLoadRequest.manager.adOverflow = true
                                    CloudSmithV21Loader(
                                        adLoadRequest.manager,
                                        listener,
                                        listener,
                                        controllerData,
                                    )
                                } else {
                                    AdGroupController(
                                        adLoadRequest.manager,
                                        listener,
                                        listener,
                                        controllerData,
                                        adChain,
                                    )
                                }
                            } else {
                                AdGroupController(
                                    adLoadRequest.manager,
                                    listener,
                                    listener,
                                    controllerData,
                                    adChain,
                                )
                            }
                        }
                    }
                    // load sets up the listeners and the loader is registered with the manager
                    // before loadAds begins requesting.
                    adLoader.load()
                    adLoadRequest.manager.addLoader(adLoader)
                    adLoader.loadAds()
                }
            }
        }

        // Sent after the loader has started. Checking configRequested while synchronized on this
        // lets only one config request be outstanding at a time.
        if (shouldRequestConfig) {
            synchronized(this) {
                // Mocked-ad mode never sends the config request.
                if (!AmberAdSdkImpl.getInnerInstance().isMockedAd() && !configRequested) {
                    configRequested = true
                    val adApi = AdApiProvider.getApi()
                    AdLogger.debug("从线上获取广告配置$appId")
                    val tracker = RequestTracker(context)
                    val extraParams = paramFactory.getExtraParams()
                    extraParams["app_id"] = appId
                    // with_ecpm is added only to the config request, not to the limit request.
                    extraParams["with_ecpm"] = "1"
                    adApi.getAdSort(extraParams).enqueue(AdConfigCallback(this, tracker))
                }
            }
        }
    }

    /**
     * Builds the unit-id map, or returns null when configure or its controller list is missing,
     * and saves config as text under ad_data_config. For platform 50044 entries it writes the eCPM
     * listed for their placementId in configGlobal. Example: a listed 2.5 sets ecpm to "2.5",
     * while a missing entry gives -1.0 and is skipped.
     */
    fun parseConfig(data: AdRequestData?): HashMap<String, ControllerData>? {
        var ret: HashMap<String, ControllerData>? = null
        val configure = data?.configure
        if (configure != null) {
            val configString = configure.config.toString()
            AmberAdPrefs.getEditor(context).putString("ad_data_config", configString).apply()

            val configGlobalString = configure.configGlobal.toString()
            // An empty global string creates no filler, so no eCPM values are written.
            val ecpmFiller = if (!TextUtils.isEmpty(configGlobalString)) EcpmFiller(configGlobalString) else null

            val controllerDataList = configure.controller
            if (controllerDataList != null) {
                ret = HashMap()
                for (controllerData in controllerDataList) {
                    /**
                     * 填充 ecpm 的数据
                     */
                    if (ecpmFiller != null && ecpmFiller.ecpmMap.isNotEmpty()) {
                        /**
                         * 找到全部admg的广告
                         */
                        val adDataList = controllerData.adList
                        val admgAdDataList = adDataList.filter { it.platform == 50044 }
                        for (admgAdData in admgAdDataList) {
                            /**
                             * 把ecpm数据写进去
                             */
                            val ecpm = ecpmFiller.ecpmMap[admgAdData.placementId] ?: -1.0
                            var exData = admgAdData.extraData
                            // Only positive values are written; zero, negative or the -1.0 default
                            // leave extraData as it was, and an existing one is only assigned
                            // back.
                            if (!(ecpm <= 0.0)) {
                                if (exData == null) {
                                    exData = ExtraData()
                                }
                                exData.ecpm = ecpm.toString()
                            }
                            if (exData != null) {
                                admgAdData.extraData = exData
                            }
                        }
                    }

                    // Duplicate unit ids keep the last controller in the list.
                    ret[controllerData.unitId] = controllerData
                }
            }
        }
        return ret
    }
}
