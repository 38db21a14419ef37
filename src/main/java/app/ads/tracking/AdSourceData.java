/*
 * Records one ad source load (request, fill, return after a click) as analytics events. The
 * constructor copies the controller's ad config and builds a unique id for the load. Each log
 * method clears the shared params map, refills it with cached app info and the common ad fields,
 * picks an event name from adType, and adds its own timing or page fields. It then hands the map
 * to sendEvent, which stamps ad_unique_id. Every caller here passes isSample false, so sendEvent
 * forwards these events only for sampled users.
 */
package app.ads.tracking;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.renrafen.lib.config.GlobalConfig;
import com.lanbelor.ads.utils.AdLogger;

import manager.AdManager;
import config.AdConfig;
import controller.AdController;

import app.ads.log.AnalyticsReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AdSourceData implements AdSourceHolder {

    /**
     * Application context taken from GlobalConfig and used for app info and for sending; it is not
     * the activity passed to the constructor.
     */
    public final Context context;
    /**
     * Held weakly; logFilled reads it to report whether the page that asked for the ad still
     * exists, and handles it having been cleared.
     */
    public final WeakReference<Context> activityRef;

    /**
     * ordinal number
     */
    public final int step;

    /**
     * ad source platform
     */
    public final int platform;

    /**
     * unique ad app id
     */
    public final String amberAppId;

    /**
     * ad unit id
     */
    public final String unitId;

    /**
     * ad sdk app id
     */
    public final String sdkAppId;

    /**
     * ad placement id
     */
    public final String placementId;

    /**
     * request load method
     */
    public final String loadMethod;

    /**
     * ad unique id
     */
    public final String uniqueId;

    /**
     * One map shared by all log methods: each one clears and rebuilds it, so after a call it holds
     * only the latest event's fields.
     */
    public final HashMap<String, String> params;
    /**
     * Set by each log method from adType plus any suffix, and used as the name of the event that
     * is sent.
     */
    public String eventName;

    /**
     * ad type, selects the event name prefix: 1 "n", 2 "i", 3 "b", 4 "r", 5 "f"
     */
    public int adType;
    /**
     * Epoch milliseconds. logFilled measures ad_re_time from requestTime, so it expects logRequest
     * to have run first; while requestTime is still 0 the reported value is the whole current
     * epoch time.
     */
    public long requestTime;
    public long filledTime;
    public long clickTime;
    public long loadElapsed;

    /**
     * When true, logFilled adds the three ids below, sending an empty string for any that is null.
     */
    public boolean hasWinLossIds;
    public String configId;
    public String winPlacementId;
    public String lossPlacementId;

    /**
     * Reads everything from adController.adConfig and adController.adHost, so both must be set
     * before a tracker is built.
     */
    public AdSourceData(@NonNull AdController adController,
                 Activity activity) {
        AdConfig adConfig = adController.adConfig;
        // The host must be an AdManager; any other host type throws ClassCastException here.
        AdManager manager = (AdManager) adController.adHost;
        this.context = GlobalConfig.getInstance().getGlobalContext();
        this.step = adConfig.adIndex;
        this.platform = adConfig.platform;
        this.amberAppId = manager.appId;
        this.unitId = adConfig.unitId;
        this.sdkAppId = adConfig.appId;
        this.placementId = adConfig.placementId;
        // Stored as text so it can go straight into params.
        this.loadMethod = String.valueOf(adConfig.loadMethod);

        // adTypeId is not adType: type id 2 (banner) becomes type 3 ("b") and 3 (interstitial) becomes 2
        // ("i"). Any other id leaves adType at 0, so no event name is chosen.
        switch (adConfig.adTypeId) {
            case 1:
                this.adType = 1;
                break;
            case 2:
                this.adType = 3;
                break;
            case 3:
                this.adType = 2;
                break;
            case 4:
                this.adType = 4;
                break;
            case 8:
                this.adType = 5;
                break;
            default:
                break;
        }
        this.activityRef = new WeakReference<>(activity);
        this.params = new HashMap<>();
        // Request id and controller step joined by "_", e.g. "7_3".
        this.uniqueId = manager.requestId() + "_" + adController.adStep;
    }

    /**
     * call start
     */
    public final void logRequest(@NonNull String source) {
        // Marks the request time that logFilled later subtracts from.
        requestTime = System.currentTimeMillis();
        params.clear();
        params.putAll(AnalyticsParams.getAppInfo(context));
        addCommonParams(params);
        switch (adType) {
            case 1:
                eventName = "n_request";
                break;
            case 2:
                eventName = "i_ad_request";
                break;
            case 3:
                eventName = "b_ad_request";
                break;
            case 4:
                eventName = "r_ad_request";
                break;
            case 5:
                eventName = "f_ad_request";
                break;
            default:
                break;
        }
        // source is appended with no separator; for example, adType 2 with source "_auto" gives
        // "i_ad_request_auto".
        String event = eventName + source;
        // Sent with isSample false, so it goes out only for sampled users, as
        // "sample_i_ad_request_auto".
        sendEvent(event, params, false);
        AdLogger.logConfig("send_request_" + event + params.toString(), null);
    }

    /**
     * Adds the win/loss ids to the given map only when hasWinLossIds is set; otherwise the map is
     * left unchanged.
     */
    public final void addWinLossIds(@NonNull HashMap<String, String> params){
        if(hasWinLossIds){
            params.put("config_id", configId == null ? "" : configId);
            params.put("win_placement_id", winPlacementId == null ? "" : winPlacementId);
            params.put("loss_placement_id", lossPlacementId == null ? "" : lossPlacementId);
        }
    }

    public final void logFilled(boolean isResult) {
        filledTime = System.currentTimeMillis();
        params.clear();
        params.putAll(AnalyticsParams.getAppInfo(context));
        addCommonParams(params);
        // Fill latency; for example, requestTime 1000 with now at 1350 gives "350".
        params.put("ad_re_time", String.valueOf(System.currentTimeMillis() - requestTime));
        switch (adType) {
            case 1:
                eventName = "n_filled";
                break;
            case 2:
                eventName = "i_ad_filled";
                break;
            case 3:
                eventName = "b_ad_filled";
                break;
            case 4:
                eventName = "r_ad_filled";
                break;
            case 5:
                eventName = "f_ad_filled";
                break;
            default:
                break;
        }

        // Marks a result fill; for example, "i_ad_filled" becomes "i_ad_filled_result".
        if (isResult) {
            eventName += "_result";
        }

        // ad_page_alive takes one of four values. It is "true" or "false" (while finishing) for an
        // Activity, "not_activity" for a plain Context, and "activity_is_null" once the weak
        // reference is cleared or was given null.
        Context activity = activityRef.get();
        if (null != activity) {
            if (activity instanceof Activity) {
                if (((Activity) activity).isFinishing()) {
                    params.put("ad_page_alive", "false");
                } else {
                    params.put("ad_page_alive", "true");
                }
            } else {
                params.put("ad_page_alive", "not_activity");
            }
        } else {
            params.put("ad_page_alive", "activity_is_null");
        }

        addWinLossIds(params);

        sendEvent(eventName, params, false);
        AdLogger.logConfig("send_load_" + (isResult ? "result" : "") + params.toString(), null);
    }

    public final void logClickReturn() {
        params.clear();
        params.putAll(AnalyticsParams.getAppInfo(context));
        addCommonParams(params);
        switch (adType) {
            case 1:
                eventName = "n_click";
                break;
            case 2:
                eventName = "i_ad_click";
                break;
            case 3:
                eventName = "b_ad_click";
                break;
            case 4:
                eventName = "r_ad_click";
                break;
            case 5:
                eventName = "f_ad_click";
                break;
            default:
                break;
        }
        // Every click-return event ends in "_return", for example "n_click_return".
        eventName += "_return";
        // Time since clickTime, which this class never assigns, so callers must set it before
        // calling.
        params.put("return_for_click_time", String.valueOf(System.currentTimeMillis() - clickTime));
        sendEvent(eventName, params, false);
        AdLogger.logConfig("send_click_return_" + params.toString(), null);
    }

    /**
     * Adds the fields shared by every event; a null map is skipped without error.
     */
    public final void addCommonParams(HashMap<String, String> params) {
        if (params != null) {
            params.put("ad_platform", String.valueOf(platform));
            params.put("ad_amber_app_id", amberAppId);
            params.put("ad_unit_id", unitId);
            params.put("ad_sdk_app_id", sdkAppId);
            params.put("ad_placement_id", placementId);
            // Taken fresh at each call, separately from requestTime or filledTime.
            params.put("ad_event_time", String.valueOf(System.currentTimeMillis()));
            params.put("ad_step", String.valueOf(step));
            params.put("ad_load_method", String.valueOf(loadMethod));
            AdLogger.logConfig("step" + step, null);
        }
    }

    /**
     * send log
     *
     * @param event    event name
     * @param params   param
     * @param isSample when true the event is always sent without the "sample_" prefix,
     *                 otherwise it is sent with the prefix for sampled users only
     */
    public final void sendEvent(String event, HashMap<String, String> params, boolean isSample) {
        // Written into the caller's map itself, so the map keeps ad_unique_id afterwards.
        if (params != null) {
            params.put("ad_unique_id", uniqueId);
        }
        // For example, "n_filled" with isSample false reaches AnalyticsReporter as
        // "sample_n_filled", and only when SampleUserFlag marked this install as sampled.
        if (isSample || SampleUserFlag.INSTANCE.sampleUser) {
            String event_key = (isSample ? "" : "sample_") + event;
            AnalyticsReporter.ins.sendAdLog(context, event_key, params);
        }
    }

    /** When the ad was first shown; 0 until then. */
    public long impressionTime;
}
