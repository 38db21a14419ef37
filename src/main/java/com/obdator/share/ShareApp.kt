/*
 * Runs once per app process at startup to set up shared state and services before any screen
 * opens. The context is stored in two static holders first, because later calls such as the
 * privacy setup read it. Next come global config and analytics, privacy settings and permission
 * ports. Update recovery starts only in the main process, the saved night mode is applied, and
 * finally ad platforms are registered and the ad SDK is initialized.
 */
package com.obdator.share

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import analytics.DefaultEventController
import com.renrafen.lib.R
import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.AmberDomainConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.tools.ProcessUtil
import com.renrafen.lib.update.AppUpdateRecoverManager
import com.obdator.share.ui.SplashActivity
import com.lanbelor.ads.AmberAdSdk
import device.permission.AsyncFileHelpers
import app.storage.PermissionPortsInit
import app.permission.SessionPool
import app.prefs.TransferSettings
import app.util2.AppUtils
import ads.admob.AdmobPlatformCreator
import bidding.FacebookBidCreator
import log.LogUtils

class ShareApp : Application() {

    companion object {
        /**
         * Set in onCreate; reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        AppUtils.appContext = this
        AppUtils.appTag = "ANY_SHARE_LOG"
        GlobalConfig.getInstance().init(this)
        GlobalConfig.getInstance().setDomainConfig(AmberDomainConfig())
        val appUseInfo = AppUseInfo.getInstance()
        // The default event controller is set before this FirebaseEvent instance is registered
        // with StatisticalManager, so it is already configured when registered.
        FirebaseEvent.getInstance().run {
            setDefaultEventController(DefaultEventController())
            StatisticalManager.getInstance().addEventAble(this)
        }
        StatisticalManager.getInstance().addDefaultType(4)
        appUseInfo.addUseDay()
        appUseInfo.startWork()
        PrivacyManager.getInstance().setPrivacyLevel(appContext, 2)
            .setIconRes(R.drawable.ic_launcher_foreground).setNameRes(R.string.app_name).setPrivacyVersion(1)
            .setPrivacyUrl(appContext.resources.getString(R.string.lib_gdpr_url))
            .setTermsOfUse(appContext.resources.getString(R.string.lib_gdpr_terms_of_use))
        val portsProperty = PermissionPortsInit(AsyncFileHelpers())
        portsProperty.invoke()
        val pool = SessionPool.cache
        val value: Any? = pool.ports
        // onCreate runs in every process of the app, so only this step is limited to the main
        // process; everything else runs in each process.
        if (ProcessUtil.isMainProcess(this)) {
            AppUpdateRecoverManager.getInstance().startWork()
        }
        val settings = TransferSettings()
        // Setting the default night mode can recreate running activities, so it is only changed
        // when the saved value differs.
        if (AppCompatDelegate.getDefaultNightMode() != settings.darkMode) {
            AppCompatDelegate.setDefaultNightMode(settings.darkMode)
        }
        val builder = AmberAdSdk.b_2.a_2()
        val config = builder.a
        config.d = true
        // Both platform creators are added to the builder before its config is handed to initSDK.
        builder.a(AdmobPlatformCreator())
        builder.a(FacebookBidCreator())
        // Only a NullPointerException is caught and logged, so onCreate still finishes; any other
        // exception from initSDK propagates.
        try {
            AmberAdSdk.getInstance().initSDK(config)
        } catch (e: NullPointerException) {
            LogUtils.log(null, "Ad Init fail", 1)
        }
    }
}
