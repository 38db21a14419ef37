/*
 * Decides whether accumulated ad impression value qualifies for a configured custom event. If it
 * does, the event is sent to both the analytics bundler and the Facebook event logger.
 * reportCommonEvent snapshots the pending impressions and, starting at a persisted index, sums the
 * value of those on target platforms within the value window. It reports when the sum reaches the
 * threshold and the current time falls in the report window. Progress lives in the
 * _lib_ad_sp_ad_value_v3 preferences: a sent flag for single events and a resume index for
 * repeating ones, both keyed by the config's event key.
 */
package ads.event.common;

import android.content.Context;
import android.os.Bundle;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.facebook.FacebookEvent;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.utils.AnalyticsEvents;

import ad.model.AdImpressionInfo;
import tracking.AnalyticsParams;
import revenue.AdRevenueUtils;
import revenue.GlobalContextHolder;
import revenue.ImpressionEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自定义事件上报帮助类.
 */
public final class CommonEventReporter {
    public static final CommonEventReporter INSTANCE = new CommonEventReporter();

    /**
     * 上报事件.
     * @param config 上报事件的配置
     */
    public static void reportCommonEvent(CommonEventConfig config) {
        //如果开启了 单次事件上报开关, 并且这个事件已经上报过了, 那么就不需要再继续了
        if (config.singleEvent) {
            // A single event stops here once its persisted flag is set, before any impression is
            // examined.
            String eventKey = config.getEventKey();
            GlobalContextHolder holder = GlobalContextHolder.instance;
            String sentKey = "start_has_sent_common_" + eventKey;
            boolean hasSent = holder.appContext.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                    .getBoolean(sentKey, false);
            if (hasSent) {
                AdRevenueUtils.logEvent(
                        String.format("CommonEvent:已经发送过 %s:%s", config.eventName, config));
                return;
            }
        }

        ImpressionEventManager impressionEventManager = ImpressionEventManager.instance;
        // 拷贝一份当前的, 避免线程并发的问题
        List<AdImpressionInfo> currentList;
        // The copy locks the manager object itself, so it is consistent only with writers of
        // pendingImpressions that synchronize on the same instance.
        synchronized (impressionEventManager) {
            currentList = new ArrayList<>(impressionEventManager.pendingImpressions);
        }
        //获取上次发送事件的那个广告(的下一个广告)
        String eventKey = config.getEventKey();
        // The default of 0 means a repeating event with no saved progress starts from the first
        // impression.
        int startCalculateValueIndex = GlobalContextHolder.instance.appContext
                .getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                .getInt("start_calculate_value_index_common_" + eventKey, 0);
        AdRevenueUtils.logEvent(String.format("CommonEvent:event_name:%s StartCalculateValueIndex:%s",
                config.eventName, startCalculateValueIndex));
        // Single events always recount from the start, because they save only a sent flag and
        // never an index.
        if (config.singleEvent) {
            startCalculateValueIndex = 0;
        }
        ArrayList<Integer> targetPlatforms = new ArrayList<>(config.targetPlatforms);

        // The end index advances for every visited impression, whether counted or skipped, so it
        // ends one past the last one examined. For example, starting at 3 and breaking at i = 5
        // leaves 6.
        int endCalculateValueIndex = startCalculateValueIndex;

        double value = 0;
        //累加满足条件的广告的value, 直到达到阈值
        for (int i = startCalculateValueIndex; i < currentList.size(); i++) {
            endCalculateValueIndex++;
            AdImpressionInfo impressionInfo = currentList.get(i);
            int platformId = impressionInfo.resolvePlatformId();

            //目标平台不满足条件, 跳过
            boolean shouldInclude = targetPlatforms.contains(platformId);
            if (!shouldInclude) {
                continue;
            }

            //确认这个广告是否满足条件, 如果不满足条件, 跳过, 否则计算value
            boolean canCalculate = impressionInfo.timestamp
                    >= (AmberAdSdk.getInstance().getFirstOpenTime()
                    + (long) (config.valueBegin * 3.6E06))
                    && (config.valueEnd == -1 || impressionInfo.timestamp
                    <= AmberAdSdk.getInstance().getFirstOpenTime()
                    + (long) (config.valueEnd * 3.6E06));
            if (canCalculate) {
                //累加计算value
                value += impressionInfo.value;
                AdRevenueUtils.logEvent(String.format("CommonEvent:canCalculate eventName:%s index:%s",
                        config.eventName, i));
                //已经满足阈值条件了, 不需要继续往后查了
                if (value >= config.valueThreshold) {
                    // Stopping at the threshold leaves later impressions for the next run, which
                    // resumes from the saved end index.
                    break;
                }
            }
        }
        AdRevenueUtils.logEvent(String.format(
                "CommonEvent:%s=>累积价值:%s,value_threshold:%s", config.eventName,
                value, config.valueThreshold));
        //总value>=上报阈值
        boolean canReport = value >= config.valueThreshold;
        if (canReport) {
            //在上报时间窗口内
            boolean isReportTime = System.currentTimeMillis() >= (
                    AmberAdSdk.getInstance().getFirstOpenTime()
                            + (long) (config.reportBegin * 3.6E06))
                    && (config.reportEnd == -1 || System.currentTimeMillis()
                    <= AmberAdSdk.getInstance().getFirstOpenTime()
                    + (long) (config.reportEnd * 3.6E06));
            if (isReportTime) {
                AdRevenueUtils.logEvent(String.format("CommonEvent:isReportTime %s:%s:%s",
                        config.eventName, config.reportBegin, config.reportEnd));
                // For example, an accumulated 0.5 with a rate of 2 gives 1.0 before currency
                // conversion.
                double finalValue = value * config.valueRate;
                String eventName = config.eventName;
                double multiShotsRate = config.multiShotsRate;
                Bundle bundle = new Bundle();
                AdRevenueUtils.Pair2<Double, String> currencyValue =
                        AdRevenueUtils.convertCurrency(eventName, finalValue, "USD");
                double convertedValue = (Double) currencyValue.first;
                // A negative or NaN multiShotsRate flips the sign of the bundle value.
                bundle.putDouble("value", !(multiShotsRate >= 0.0) ? -convertedValue : convertedValue);
                String currency = (String) currencyValue.second;
                bundle.putString("currency", currency);
                bundle.putString("fb_currency", currency);
                // 整数部分为发送次数, 小数部分为多发送一次的概率
                double shots = Math.abs(config.multiShotsRate);
                int sendCount = (int) shots;
                if (new Random(System.currentTimeMillis()).nextInt(100) < (int) ((shots - sendCount) * 100.0)) {
                    sendCount++;
                }
                // The pre-decrement runs the body exactly sendCount times.
                while (--sendCount >= 0) {
                    AnalyticsParams analyticsParams = AnalyticsEvents.eventController;
                    AnalyticsEvents.AnalyticsBundler.INSTANCE.sendEvent2(bundle, eventName, 12, true);
                    Context globalContext = GlobalConfig.getInstance().getGlobalContext();
                    AdRevenueUtils.logEvent("sendEvent2Facebook#eventName:" + eventName + ",bundle:" + bundle);
                    // Facebook receives the unconverted finalValue as its value argument, while
                    // the bundle carries the converted amount and currency.
                    FacebookEvent.getInstance().sendEvent(globalContext, false, eventName, finalValue, bundle);
                }

                // State is saved only after a report inside the window. Single events mark
                // themselves as sent; repeating events store the end index so the next call starts
                // after the impressions just counted.
                if (config.singleEvent) {
                    String sentEventKey = config.getEventKey();
                    GlobalContextHolder holder = GlobalContextHolder.instance;
                    String sentKey = "start_has_sent_common_" + sentEventKey;
                    holder.appContext.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).edit()
                            .putBoolean(sentKey, true).apply();
                } else {
                    String indexEventKey = config.getEventKey();
                    GlobalContextHolder.instance.appContext.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).edit()
                            .putInt("start_calculate_value_index_common_" + indexEventKey, endCalculateValueIndex)
                            .apply();
                }
            }
        }
    }
}
