/*
 * Parses one custom revenue-event rule from JSON and checks it before use. The value and report
 * windows are hour offsets from the SDK's first-open time; the reporter multiplies them by 3.6E06
 * ms. An end of -1 means the window has no upper bound. getEventKey joins the name with the
 * optional part, so persisted progress stays separate for each part.
 */
package ads.event.common;

import android.text.TextUtils;

import revenue.AdRevenueUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common打点的 bean.
 */
public final class CommonEventConfig {
    public final String eventName;
    public final double valueBegin;
    public final double valueEnd;
    public final double reportBegin;
    public final double reportEnd;
    /**
     * The accumulated ad value must reach this before an event is sent; isValid rejects zero or
     * negative values.
     */
    public final double valueThreshold;
    /**
     * Multiplier applied to the accumulated value before currency conversion.
     */
    public final double valueRate;
    /**
     * The integer part is how many times to send and the fraction is the chance of one extra send;
     * a negative value flips the sign of the reported value.
     */
    public final double multiShotsRate;
    /**
     * When true, the event is sent at most once, guarded by a persisted flag, and accumulation
     * always restarts at index 0.
     */
    public final boolean singleEvent;
    /**
     * Optional suffix appended to eventName by getEventKey; stays null when the JSON has no part
     * key.
     */
    public String part;
    /**
     * Platform ids whose impressions count toward the value; defaults to 50002 and 50001.
     */
    public final ArrayList<Integer> targetPlatforms = new ArrayList<>();

    /**
     * Every key except part and target_platforms is required; a missing or mistyped key makes the
     * JSONObject getter throw, and that exception leaves the constructor.
     */
    public CommonEventConfig(JSONObject json) throws Exception {
        eventName = json.getString("event_name");
        valueBegin = json.getDouble("value_begin");
        valueEnd = json.getDouble("value_end");
        reportBegin = json.getDouble("report_begin");
        reportEnd = json.getDouble("report_end");
        valueThreshold = json.getDouble("value_threshold");
        valueRate = json.getDouble("value_rate");
        multiShotsRate = json.getDouble("multi_shots_rate");
        singleEvent = "true".equalsIgnoreCase(json.getString("single_event"));
        if (json.has("part")) {
            part = json.getString("part");
        }
        if (!json.has("target_platforms")) {
            targetPlatforms.add(50002);
            targetPlatforms.add(50001);
        } else {
            // If reading the array throws, the two default ids are added after any ids already
            // read before the failure.
            try {
                JSONArray targetPlatforms = json.getJSONArray("target_platforms");
                if (targetPlatforms != null) {
                    for (int i = 0; i < targetPlatforms.length(); i++) {
                        this.targetPlatforms.add(targetPlatforms.getInt(i));
                    }
                }
            } catch (Exception e) {
                this.targetPlatforms.add(50002);
                this.targetPlatforms.add(50001);
            }
        }
    }

    public final String getEventKey() {
        return part != null ? eventName + part : eventName;
    }

    public final boolean isValid() {
        if (TextUtils.isEmpty(eventName)) {
            AdRevenueUtils.logEvent("CommonEvent:打点配置无效 event_name is empty");
            return false;
        }
        if (valueThreshold <= 0) {
            AdRevenueUtils.logEvent("CommonEvent:打点配置无效 value_threshold <= 0");
            return false;
        }
        // An end of -1 passes even though it is below valueBegin. For example, begin 0 with end -1
        // is valid, while begin 24 with end 12 is rejected.
        if (valueEnd <= valueBegin && valueEnd != -1) {
            AdRevenueUtils.logEvent(
                    "CommonEvent:打点配置无效 value_end <= value_begin && value_end != -1");
            return false;
        }
        if (reportEnd <= reportBegin && reportEnd != -1) {
            AdRevenueUtils.logEvent(
                    "CommonEvent:打点配置无效 report_end <= report_begin && report_end != -1");
            return false;
        }
        // This runs after the window checks, so a negative begin paired with end -1 is caught
        // here.
        if (valueBegin < 0 || reportBegin < 0) {
            AdRevenueUtils.logEvent(
                "CommonEvent:打点配置无效 valueBegin < 0 || reportBegin < 0");
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "CommonEventBean{"
                + "eventName='" + eventName + '\'' + ", valueBegin="
                + valueBegin + ", valueEnd=" + valueEnd
                + ", reportBegin=" + reportBegin + ", reportEnd=" + reportEnd
                + ", valueThreshold=" + valueThreshold + ", valueRate=" + valueRate
                + ", multiShotsRate=" + multiShotsRate + ", singleEvent=" + singleEvent
                + ", anHour=3600000" + ", part='" + part + '\''
                + ", targetPlatforms=" + targetPlatforms + '}';
    }
}
