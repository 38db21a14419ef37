/*
 * Central place for sending analytics events. On first use, init registers two controllers with
 * the Firebase event sender: a fixed list holding landavik_api_ad_click, which its comment marks
 * as always sent, and eventController, whose name list grows as events pass through sendEvent2.
 * logEvent and addBundleParam pass straight on to the nested AnalyticsBundler. That object records
 * the event name, hands context, mode, flag, name and bundle to StatisticalManager, and logs the
 * event.
 */
package com.lanbelor.ads.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.firebase.extra.EventControllerAlways
import com.lanbelor.ads.AmberAdSdk
import tracking.AnalyticsParams
import app.util.CollectionUtils

// 统一管理统计点
object AnalyticsEvents {

    @JvmField
    val eventController = AnalyticsParams()

    init {
        // 该统计点始终发送
        FirebaseEvent.getInstance()
            .addEventController(
                EventControllerAlways(
                    CollectionUtils.arrayListOf(
                        "landavik_api_ad_click"
                    )
                )
            )

        // 发送过的统计点由该控制器记录
        FirebaseEvent.getInstance().addEventController(eventController)
    }

    @JvmStatic
    fun logEvent(bundle: Bundle?, eventName: String) {
        // Passes mode 4 and addToAlways false, unlike sendEvent2's own default of true.
        AnalyticsBundler.sendEvent2(bundle, eventName, 4, false)
    }

    // 添加参数    在bundle对象添加参数
    @JvmStatic
    fun addBundleParam(bundle: Bundle?, key: String?, value: String?) {
        AnalyticsBundler.addBundleParam(bundle, key, value)
    }

    object AnalyticsBundler {
        // 记录事件名并发送统计
        @JvmOverloads
        fun sendEvent2(
            bundle: Bundle? = null,
            eventName: String,
            mode: Int = 4,
            addToAlways: Boolean = true
        ) {
            AmberAdSdk.getInstance().initialConfig

            if (!TextUtils.isEmpty(eventName)) {
                // The controller's list is changed in place, and each name is added only once. An
                // empty name is not recorded but is still sent below.
                val alwaysEvents: MutableList<String> = eventController.eventNames
                if (!alwaysEvents.contains(eventName)) {
                    alwaysEvents.add(eventName)
                }
            }
            // Context =>Application上下文
            val context: Context = GlobalConfig.getInstance().globalContext
            // StatisticalManager => 管理统计点
            StatisticalManager.getInstance().sendEvent(context, mode, addToAlways, eventName, bundle)
            // 打印
            AdLogger.logInfo("AdEventTools==>eventName:$eventName,bundle:$bundle")
        }

        // 添加参数    在bundle对象添加参数
        fun addBundleParam(bundle: Bundle?, key: String?, value: String?) {
            // Puts the value only when key and value are both non-empty and the bundle exists;
            // otherwise it silently does nothing.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && bundle != null) {
                bundle.putString(key, value)
            }
        }
    }
}
