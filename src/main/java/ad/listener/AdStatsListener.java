/*
 * Sends analytics events for native ads and keeps rolling timestamp lists that feed the click and
 * impression limits. Each handler acts only when the ad is a NativeAd2 and works on its
 * AdSourceData response: it rebuilds the params, picks an event name and sends it. Click, show,
 * show-failure, reward and expiry handling run only on the OUT side, load failures only on IN, and
 * fills on both. Clicks and impressions also append the current time to a JSON list in shared
 * preferences under AdLimitManager's lock, then hand that list to the limit manager.
 */
package ad.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.error.AdError2;
import ad.Ad2;
import ads.storage.AmberAdPrefs;
import app.ads.tracking.AdSourceData;
import app.ads.tracking.AnalyticsParams;
import adcore.AdControllers;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.config.limit.AdLimitManager;
import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.OverlayState;
import controller.AdController;
import nativead.NativeAd2;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 广告统计相关事件
 */
public final class AdStatsListener extends ActionAdListener {

    public AdStatsListener(@NonNull Action action) {
        super(action);
    }

    /**
     * Records the click time on the response and stores that response in OverlayState with
     * hasClick set. It then sends the click event and appends to the stored click timestamp list.
     */
    @Override
    public void onAdClicked(@NonNull Ad2 ad) {
        // 仅输出层广告才有点击事件
        if ((ad instanceof NativeAd2) && action == Action.OUT) {
            AdSourceData responseData = (AdSourceData) ((NativeAd2) ad).getResponse();
            responseData.clickTime = System.currentTimeMillis();
            OverlayState state = OverlayState.INSTANCE;
            state.clickData = responseData;
            state.hasClick = true;
            // params is response state reused by every event, so it is cleared before app info and
            // common params are added back. Otherwise keys from an earlier event, such as
            // click_for_imp_time, would be sent again.
            responseData.params.clear();
            responseData.params.putAll(AnalyticsParams.getAppInfo(responseData.context));
            responseData.addCommonParams(responseData.params);
            // adType 1 to 5 selects the event name; any other value keeps the previous eventName.
            switch (responseData.adType) {
                case 1:
                    responseData.eventName = "n_click";
                    break;
                case 2:
                    responseData.eventName = "i_ad_click";
                    break;
                case 3:
                    responseData.eventName = "b_ad_click";
                    break;
                case 4:
                    responseData.eventName = "r_ad_click";
                    break;
                case 5:
                    responseData.eventName = "f_ad_click";
                    break;
                default:
                    break;
            }
            // Timings are in milliseconds: with requestTime 1000, filledTime 1800 and a click at
            // 5000, ad_re_time is 800 and ad_to_filled_time is 3200. If impressionTime is still 0,
            // click_for_imp_time is the whole current time.
            responseData.params.put("ad_re_time", String.valueOf(responseData.filledTime - responseData.requestTime));
            responseData.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - responseData.filledTime));
            responseData.params.put("click_for_imp_time", String.valueOf(System.currentTimeMillis() - responseData.impressionTime));
            responseData.addWinLossIds(responseData.params);
            responseData.sendEvent(responseData.eventName, responseData.params, true);
            AdLogger.log("send_click_" + responseData.params.toString(), null);

            // 记录点击时间戳（最多保留 50 条）
            AdLimitManager limitManager = AdLimitManager.getInstance(responseData.context);
            // The read, append and write of the stored list all happen between lock and unlock, so
            // two records made under this lock cannot overwrite each other's append.
            limitManager.lock.lock();
            Context context = limitManager.context;
            // Mode 0 is Context.MODE_PRIVATE, and a missing key reads as the empty JSON array
            // "[]".
            String stored = context.getSharedPreferences("AmberAd_Preference", 0)
                    .getString("preference_ad_click_timestamp_list", "[]");
            LinkedList<Long> list;
            try {
                // Timestamps are written as JSON strings, so Gson reads them back as strings and
                // each is parsed with Long.parseLong. A null or empty result starts a fresh list.
                LinkedList storedList = new Gson().fromJson(stored, LinkedList.class);
                if (storedList != null && storedList.size() > 0) {
                    list = new LinkedList<>();
                    for (Object item : storedList) {
                        list.add(Long.parseLong((String) item));
                    }
                } else {
                    list = new LinkedList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AmberAdPrefs.getEditor(context).putString("preference_ad_click_timestamp_list", "[]").apply();
                list = new LinkedList<>();
            }
            // At most 50 timestamps are kept: a stored list of 50 becomes 51 after the append and
            // its oldest head entry is removed.
            list.offer(System.currentTimeMillis());
            if (list.size() > 50) {
                list.poll();
            }
            GsonBuilder builder = new GsonBuilder();
            // The STRING policy writes each long as a JSON string, which is the form the parsing
            // step above expects.
            builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = builder.create();
            AmberAdPrefs.getEditor(context).putString("preference_ad_click_timestamp_list", gson.toJson(list)).apply();
            // The click list goes to the limit manager with code 4097; impressions use 4096.
            limitManager.recordLimitHit(limitManager.clickLimit, list, 4097);
            limitManager.lock.unlock();
        }
    }

    @Override
    public void onAdShown(@NonNull Ad2 ad) {
        // 仅输出层广告才有展现事件
        if ((ad instanceof NativeAd2) && action == Action.OUT) {
            AdSourceData responseData = (AdSourceData) ((NativeAd2) ad).getResponse();
            // Only the first show sets impressionTime, so a repeated show keeps the original time
            // that a later click measures from.
            if (responseData.impressionTime == 0L) {
                responseData.impressionTime = System.currentTimeMillis();
            }
            responseData.params.clear();
            responseData.params.putAll(AnalyticsParams.getAppInfo(responseData.context));
            responseData.addCommonParams(responseData.params);
            switch (responseData.adType) {
                case 1:
                    responseData.eventName = "n_impression";
                    break;
                case 2:
                    responseData.eventName = "i_ad_impression";
                    break;
                case 3:
                    responseData.eventName = "b_ad_impression";
                    break;
                case 4:
                    responseData.eventName = "r_ad_impression";
                    break;
                case 5:
                    responseData.eventName = "f_ad_impression";
                    break;
                default:
                    break;
            }
            // These are the same timing fields as in the click event, without click_for_imp_time.
            responseData.params.put("ad_re_time", String.valueOf(responseData.filledTime - responseData.requestTime));
            responseData.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - responseData.filledTime));
            responseData.addWinLossIds(responseData.params);
            responseData.sendEvent(responseData.eventName, responseData.params, true);
            AdLogger.log("send_impression_" + responseData.params.toString(), null);

            // 记录展现时间戳（最多保留 50 条）
            AdLimitManager limitManager = AdLimitManager.getInstance(responseData.context);
            // Same locked update as for clicks, but on the impression list key and against
            // impressionLimit.
            limitManager.lock.lock();
            Context context = limitManager.context;
            String stored = context.getSharedPreferences("AmberAd_Preference", 0)
                    .getString("preference_ad_impression_timestamp_list", "[]");
            LinkedList<Long> list;
            try {
                LinkedList storedList = new Gson().fromJson(stored, LinkedList.class);
                if (storedList != null && storedList.size() > 0) {
                    list = new LinkedList<>();
                    for (Object item : storedList) {
                        list.add(Long.parseLong((String) item));
                    }
                } else {
                    list = new LinkedList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AmberAdPrefs.getEditor(context).putString("preference_ad_impression_timestamp_list", "[]").apply();
                list = new LinkedList<>();
            }
            list.offer(System.currentTimeMillis());
            if (list.size() > 50) {
                list.poll();
            }
            GsonBuilder builder = new GsonBuilder();
            builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = builder.create();
            AmberAdPrefs.getEditor(context).putString("preference_ad_impression_timestamp_list", gson.toJson(list)).apply();
            limitManager.recordLimitHit(limitManager.impressionLimit, list, 4096);
            limitManager.lock.unlock();
        }
    }

    @Override
    public void onAdReady(@NonNull Ad2 ad) {
        // Unlike the other handlers this one runs on both sides, passing whether the listener is
        // the OUT one.
        if (ad instanceof NativeAd2) {
            if (action == Action.IN) {
                ((AdSourceData) ((NativeAd2) ad).getResponse()).logFilled(false);
            } else if (action == Action.OUT) {
                ((AdSourceData) ((NativeAd2) ad).getResponse()).logFilled(true);
            }
        }
    }

    @Override
    public void onAdExpired(@NonNull Ad2 ad) {
        if ((ad instanceof NativeAd2) && action == Action.OUT) {
            ((AdSourceData) ((NativeAd2) ad).getResponse()).logRequest("");
        }
    }

    @Override
    public void onAdShowFailed(@NonNull Ad2 ad, @NonNull AdError2 adError2) {
        // 仅输出层广告才有展现失败事件
        if ((ad instanceof NativeAd2) && action == Action.OUT) {
            AdSourceData responseData = (AdSourceData) ((NativeAd2) ad).getResponse();
            // Builds a fresh map instead of reusing the shared params, so this event leaves the
            // response's params and eventName untouched. ad_flag carries the numeric adType and
            // ad_err_msg the error's cache key.
            HashMap map = new HashMap<>(AnalyticsParams.getAppInfo(responseData.context));
            responseData.addCommonParams(map);
            map.put("ad_flag", String.valueOf(responseData.adType));
            map.put("ad_err_msg", adError2.getCacheKey());
            responseData.sendEvent("ad_fail_impression", map, true);
            AdLogger.log("send_ad_fail_impression_" + map.toString(), null);
        }
    }

    @Override
    public void onAdReceived(@NonNull Ad2 ad, @NonNull AdError2 adError2) {
        if ((ad instanceof NativeAd2) && action == Action.IN) {
            // The event uses the owning controller's response, and only when that controller is
            // itself a NativeAd2.
            AdController owner = AdControllers.getOwnerController(ad);
            if (owner instanceof NativeAd2) {
                AdSourceData responseData = (AdSourceData) ((NativeAd2) owner).getResponse();
                HashMap params = responseData.params;
                // No timing fields are added here, only app info, common params and ad_err_msg. An
                // adType outside 1 to 5 reuses whatever eventName the owner's response last held.
                params.clear();
                params.putAll(AnalyticsParams.getAppInfo(responseData.context));
                responseData.addCommonParams(params);
                params.put("ad_err_msg", adError2.getCacheKey());
                switch (responseData.adType) {
                    case 1:
                        responseData.eventName = "n_error";
                        break;
                    case 2:
                        responseData.eventName = "i_ad_error";
                        break;
                    case 3:
                        responseData.eventName = "b_ad_error";
                        break;
                    case 4:
                        responseData.eventName = "r_ad_error";
                        break;
                    case 5:
                        responseData.eventName = "f_ad_error";
                        break;
                    default:
                        break;
                }
                responseData.sendEvent(responseData.eventName, params, false);
                AdLogger.log("send_error_" + params.toString(), null);
            }
        }
    }

    @Override
    public void onRewarded(@NonNull Ad2 ad) {
        // 仅输出层广告才有奖励事件
        if ((ad instanceof NativeAd2) && action == Action.OUT) {
            // Reward events carry ad_to_filled_time as their only timing and use a fixed event
            // name rather than one chosen by adType.
            AdSourceData responseData = (AdSourceData) ((NativeAd2) ad).getResponse();
            HashMap params = responseData.params;
            params.clear();
            params.putAll(AnalyticsParams.getAppInfo(responseData.context));
            responseData.addCommonParams(params);
            params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - responseData.filledTime));
            responseData.sendEvent("r_ad_rewarded", params, false);
            AdLogger.log("send_rewarded_" + params.toString(), null);
        }
    }
}
