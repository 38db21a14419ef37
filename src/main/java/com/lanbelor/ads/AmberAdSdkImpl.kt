/*
 * Singleton ad SDK that, on construction, takes the global application context, decides debug mode
 * and registers activity lifecycle callbacks. initSDK, annotated @MainThread, requires a non-null
 * InitialConfig. It records install and first-open times, stores the platform creators, sets the
 * log level and checks that three configured domains exist. It then starts the Firebase id lookup,
 * the Landavik SDK, remote config, impression events, limit strategies, ad config and overlay
 * dismissal. Several steps guard with a flag on a shared object so a repeated call does not
 * register twice, and most other methods read or set state that initSDK fills in.
 */
package com.lanbelor.ads

import ad.config.AdConfigManager
import ad.config.RemoteConfigFetcher
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.room.RoomSQLiteQuery
import city.CityInfo
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanbelor.ads.analytics.ImpressionDurationTracker
import com.lanbelor.ads.avazusdk.LandavikSdk
import com.lanbelor.ads.config.limit.AdLimitManager
import com.lanbelor.ads.config.limit.LimitListObserver
import com.lanbelor.ads.utils.ActivityLifeAware
import com.lanbelor.ads.utils.AdDismissOnResume
import com.lanbelor.ads.utils.AdLogger
import com.lanbelor.ads.utils.AnalyticsEvents
import com.lanbelor.ads.utils.DeviceIds
import com.lanbelor.ads.utils.FirebaseIdListener
import com.lanbelor.ads.utils.InitEventDispatcher
import com.lanbelor.ads.utils.OverlayState
import compliance.AdComplianceService
import compliance.AdComplianceServiceImpl
import ads.db.dao.ImpressionQueryCallable
import ads.db.dao.LimitPlatformDaoImpl
import app.geometry.ImageEngine
import ad.error.AdError2
import listener.SdkInitListener
import app.util2.AppUtils
import platform.AdBlockPlugin
import platform.AdPlatformCreator
import revenue.ImpressionEventManager
import startup.SdkStartupTask
import ads.storage.AdManagerFactory
import ads.storage.AmberAdPrefs
import tasks.ContextTask
import app.util.CollectionUtils
import java.util.Collections
import java.util.LinkedHashMap
import java.util.logging.Level

/**
 * The constructor is private, so instances come from the base class's getInstance, and
 * getInnerInstance casts that result to this type.
 */
@Keep
class AmberAdSdkImpl private constructor() : AmberAdSdk() {
    private var hasInit = false
    private var mAdPlatformCreators: MutableMap<Int, AdPlatformCreator> = LinkedHashMap()
    private val mAdsGlobalConfig: AmberAdSdk.AdsGlobalConfig
    private var mInitialConfig: AmberAdSdk.InitialConfig? = null
    private val context: Context
    private var AD_CHOICES_PLACEMENT = 0
    /**
     * Milliseconds. initSDK takes it from the stored first-open time and falls back to the
     * package's first install time when the stored value is zero or negative.
     */
    private var firstOpenTime: Long = 0
    private lateinit var mAdComplianceService: AdComplianceService
    private var isMockedAd = false
    private var appID: String? = null
    private val mAdBlockPlugin: AdBlockPlugin? = null
    private val DEFAULT_IMAGE_LOADER_ENGINE: ImageEngine = AppUtils()

    // variables relational app firstInstall time and lastUpdateTime.
    private var mFirstInstallTime: Long = 0
    private var mLastUpdateTime: Long = 0

    /**
     * Reads both timestamps from PackageManager. If the package lookup fails, both become 0, which
     * isNewUser treats as not new.
     */
    private fun initAppFirstInstallTimeAndLastUpdateTime() {
        val context = context
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            mFirstInstallTime = pi.firstInstallTime
            mLastUpdateTime = pi.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            mLastUpdateTime = 0
            mFirstInstallTime = mLastUpdateTime
        }
    }

    // True when the app has not been updated since its first install.
    val isNewUser: Boolean
        get() = mFirstInstallTime == mLastUpdateTime && mFirstInstallTime != 0L
    val adBlockPlugin: AdBlockPlugin?
        get() = null

    override fun getAdComplianceService(): AdComplianceService {
        return mAdComplianceService
    }

    /**
     * Creates the factory on first call and keeps it in its static instance field, so later calls
     * return the same object.
     */
    override fun getAdManagerFactory(): AdManagerFactory {
        if (AdManagerFactory.instance == null) {
            AdManagerFactory.instance = AdManagerFactory()
        }
        return AdManagerFactory.instance
    }

    override fun getContext(): Context {
        return context
    }

    fun hasInit(): Boolean {
        return hasInit
    }

    /**
     * Runs before initSDK, so GlobalConfig must already hold the global context. DEBUG is also
     * settled here, which lets isTestAd answer before initSDK.
     */
    init {
        mAdsGlobalConfig = AmberAdSdk.AdsGlobalConfig()
        context = GlobalConfig.getInstance().globalContext

        initAppDebuggable()
        CollectionUtils.mEngine = DEFAULT_IMAGE_LOADER_ENGINE

        val lifeAware = ActivityLifeAware
        // A static flag keeps the callbacks from being registered again if another instance is
        // built. The cast requires the global context to be the Application itself.
        if (!ActivityLifeAware.callbacksRegistered) {
            ActivityLifeAware.callbacksRegistered = true
            (context as Application).registerActivityLifecycleCallbacks(lifeAware)
        }
        mAdComplianceService = AdComplianceServiceImpl()
    }

    @MainThread
    override fun initSDK(initialConfig: AmberAdSdk.InitialConfig?): AmberAdSdk {
        if (initialConfig == null) {
            throw IllegalArgumentException("InitialConfig must be not null.")
        }

        initAppFirstInstallTimeAndLastUpdateTime()
        AnalyticsEvents.eventController
        val globalContext = GlobalConfig.getInstance().globalContext
        // Stores the current time only when no first-open time exists (0), so later launches keep
        // the original value. This happens before statisticalFirstOpenTime, which reports it.
        if (AmberAdPrefs.getFirstOpenTime() == 0L) {
            AmberAdPrefs.getEditor(globalContext).putLong("lib_ad_first_open_time", System.currentTimeMillis()).apply()
        }
        statisticalFirstOpenTime()
        mInitialConfig = initialConfig

        appID = initialConfig.appId
        firstOpenTime = AmberAdPrefs.getFirstOpenTime()
        if (firstOpenTime <= 0) {
            firstOpenTime = mFirstInstallTime
        }
        // Platform factories.
        mAdPlatformCreators = initialConfig.adPlatformCreators

        // log all Ad logs in debug versions or when logging is enabled.
        logLevel(if (DEBUG || initialConfig.isLogEnable) Level.ALL else Level.OFF)
        hasInit = true

        // check if CONFIG DOMAINS is OK.
        val AD_CONFIG_DOMAIN = GlobalConfig.getInstance().domainConfig.getDomainUrl(0)
        val AD_LOG_DOMAIN = GlobalConfig.getInstance().domainConfig.getDomainUrl(1)
        val AD_LANDAVIK_DOMAIN = GlobalConfig.getInstance().domainConfig.getDomainUrl(2)
        // In test mode, each non-empty domain is printed at error level.
        if (AmberAdSdk.getInstance().isTestAd()) {
            if (!TextUtils.isEmpty(AD_CONFIG_DOMAIN)) {
                Log.e("UrlCfg#AD_CONFIG", AD_CONFIG_DOMAIN)
            }
            if (!TextUtils.isEmpty(AD_LOG_DOMAIN)) {
                Log.e("UrlCfg#AD_LOG", AD_LOG_DOMAIN)
            }
            if (!TextUtils.isEmpty(AD_LANDAVIK_DOMAIN)) {
                Log.e("UrlCfg#AD_LANDAVIK", AD_LANDAVIK_DOMAIN)
            }
        }
        // Each of the three domains must be non-empty, or initSDK throws and every later startup
        // step is skipped.
        if (TextUtils.isEmpty(AD_CONFIG_DOMAIN)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_CONFIG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(AD_LOG_DOMAIN)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_LOG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(AD_LANDAVIK_DOMAIN)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_LANDAVIK_DOMAIN is null")
        }
        // init FIREBASE
        DeviceIds.firebaseId = context.getSharedPreferences("AmberAd_Preference", 0).getString("lib_firebase_id", "")
        // Asks Firebase for the app instance id only when no id is cached, and FirebaseIdListener
        // receives it on success. Any exception from the request is swallowed.
        if (TextUtils.isEmpty(DeviceIds.firebaseId)) {
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener(FirebaseIdListener(context))
            } catch (e: Exception) {
            }
        }

        // cache GoogleAd Tracking flag
        DeviceIds.limitAdTrackingEnabled = GlobalConfig.getInstance().globalContext
            .getSharedPreferences("AmberAd_Preference", 0).getBoolean("limit_ad_tracking_enabled", true)
        // Defaults to true when nothing is cached, so tracking counts as limited until a value has
        // been stored.
        AdLogger.log("LimitAdTrackingEnabled=>cached: " + DeviceIds.limitAdTrackingEnabled)

        // Runs the task on a max-priority background thread.
        val thread = Thread(ContextTask(context, 6))
        thread.priority = 10
        thread.start()

        // Landavik.
        LandavikSdk.initSdk(DeviceId.getDeviceId(context), DeviceIds.getAdId(context), DeviceIds.getInstanceId(), firstOpenTime)

        RemoteConfigFetcher.fetch()

        // The running flag is checked and set under the manager's lock, so the first message and
        // the value update are sent only once per manager.
        val eventManager = ImpressionEventManager.instance
        synchronized(eventManager) {
            if (!eventManager.running) {
                eventManager.running = true
                eventManager.eventHandler.sendEmptyMessage(1)
                eventManager.requestValueUpdate()
            }
        }

        val limitManager = AdLimitManager.getInstance(context)
        // Only the first time: watches the LIMIT_PLATFORMS table, ordered by PLATFORM_ID, through
        // Room LiveData with a permanent observer. It then reads the cached strategy JSON under
        // the manager's lock and applies it if it is non-empty. LiveData.observeForever must be
        // called on the main thread.
        if (!limitManager.loaded) {
            limitManager.loaded = true
            val dao = limitManager.dao as LimitPlatformDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM LIMIT_PLATFORMS ORDER BY PLATFORM_ID", 0)
            dao.__db.invalidationTracker
                .createLiveData(arrayOf("LIMIT_PLATFORMS"), false, ImpressionQueryCallable(dao, query))
                .observeForever(LimitListObserver(limitManager))
            val lock = limitManager.lock
            lock.lock()
            val json = limitManager.context.getSharedPreferences("AmberAd_Preference", 0)
                .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            if (!TextUtils.isEmpty(json)) {
                limitManager.updateStrategies(json, false)
            }
        }

        // load ad config
        AdConfigManager.getInstance().loadAdConfig(appID, null, null)

        val overlayState = OverlayState.DEFAULT
        // The same once-only guard keeps AdDismissOnResume from being registered twice on the
        // application.
        if (!overlayState.registered) {
            overlayState.registered = true
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(AdDismissOnResume())
        }
        ImpressionDurationTracker.getInstance()

        // Registers the listener on the main thread.
        val dispatcher = InitEventDispatcher.instance
        val listener = ConfigListener(initialConfig)
        // On the main thread the listener is added directly. Otherwise the add is posted to the
        // dispatcher's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatcher.addListener(4096, listener)
        } else {
            dispatcher.handler.post { dispatcher.addListener(4096, listener) }
        }

        TextUtils.isEmpty(CityInfo.instance.getCnCity())
        initFirebaseUserId()
        SdkStartupTask.instance.start()
        return this

    }

    fun isAdComplianceInterceptEnabled(): Boolean {
        AmberAdSdk.getInstance().getInitialConfig()
        return false
    }

    @SuppressLint("MissingPermission")
    private fun initFirebaseUserId() {
        try {
            FirebaseAnalytics.getInstance(context).setUserId(DeviceId.getDeviceId(context))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * DEBUG is true for debuggable builds. Otherwise it is also set true when the manifest
     * meta-data exists and its status is anything but "release". For example, a meta-data bundle
     * without that key gives a null status and DEBUG becomes true, while no bundle at all leaves
     * DEBUG false.
     */
    private fun initAppDebuggable() {
        DEBUG = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (!DEBUG) {
            val pn = context.packageName
            try {
                val applicationInfo = context.packageManager
                    .getApplicationInfo(pn, PackageManager.GET_META_DATA)
                if (applicationInfo != null) {
                    val bundle = applicationInfo.metaData
                    if (bundle != null) {
                        val status = bundle.getString("_lib_ads_sdk_pkg_status")
                        if (!TextUtils.equals(status, "release")) {
                            DEBUG = true
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     *  首次打开，统计一次。
     */
    private fun statisticalFirstOpenTime() {
        // The flag is written before the event is sent, so the lib_ad_fot event is not sent again
        // on a later launch.
        val sharedPreferences = GlobalConfig.getInstance().globalContext.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)
        val first = sharedPreferences.getBoolean("lib_ad_fot_statistical", false)
        if (first) {
            return
        }
        AmberAdPrefs.getEditor(GlobalConfig.getInstance().globalContext).putBoolean("lib_ad_fot_statistical", true).apply()
        val params = Bundle()
        params.putLong("first_install_time", mFirstInstallTime)
        params.putLong("first_open_time", AmberAdPrefs.getFirstOpenTime())
        AnalyticsEvents.eventController
        AnalyticsEvents.AnalyticsBundler.sendEvent2(params, "lib_ad_fot", 4, false)
    }

    override fun logLevel(level: Level) {
        AdLogger.logger.level = level
    }

    /**
     * Stored in the global config as the same array reference, so later changes to the caller's
     * array are visible there.
     */
    override fun setBiddingEcpmFactors(factors: DoubleArray) {
        mAdsGlobalConfig.a = factors
    }

    override fun getGlobalConfig(): AmberAdSdk.AdsGlobalConfig {
        return mAdsGlobalConfig
    }

    override fun getInitialConfig(): AmberAdSdk.InitialConfig? {
        return mInitialConfig
    }

    override fun getAdPlatformCreators(): Map<Int, AdPlatformCreator> {
        // Read-only view, so callers cannot add or remove creators through it.
        return Collections.unmodifiableMap(mAdPlatformCreators)
    }

    override fun getFirstOpenTime(): Long {
        return firstOpenTime
    }

    override fun getAppID(): String? {
        return appID
    }

    @Deprecated("")
    override fun unInit() {
        // Only clears the flag. Every other value set by initSDK stays in place.
        hasInit = false
    }

    /**
     * Equals DEBUG, which initAppDebuggable settles when the instance is built.
     */
    override fun isTestAd(): Boolean {
        return DEBUG
    }

    override fun getAdChoicesPlacement(): Int {
        return AD_CHOICES_PLACEMENT
    }

    override fun setAdChoicesPlacement(placement: Int) {
        AD_CHOICES_PLACEMENT = placement
    }

    /**
     * Can be true only in test mode, whatever the mocked flag holds.
     */
    fun isMockedAd(): Boolean {
        return isMockedAd && isTestAd()
    }

    override fun setAdBlockPlugin(plugin: AdBlockPlugin?) {}

    /**
     * Listener that initSDK registers. All of its callbacks are empty, and it only holds the
     * initial config.
     */
    class ConfigListener(@JvmField val config: AmberAdSdk.InitialConfig) : SdkInitListener {
        override fun onInitFinished(first: ArrayList<*>, second: ArrayList<*>, third: ArrayList<*>) {
        }

        override fun onInitFailure(platformId: Int, error: AdError2<*>) {
        }

        override fun onInitStart() {
        }

        override fun onInitSuccess(platformId: Int) {
        }

    }

    companion object {
        private const val TAG = "AmberAdSdk"
        @JvmStatic
        fun getInnerInstance(): AmberAdSdkImpl = AmberAdSdk.getInstance() as AmberAdSdkImpl
        /**
         * Process-wide. initAppDebuggable writes it during construction, and isTestAd and
         * initSDK's log level read it.
         */
        private var DEBUG = false
    }
}
