/*
 * Helpers for ad revenue. They look up an ad's eCPM in the configured ad lists, flatten all
 * controller ad lists into one list, and convert a value into a currency set in remote config for
 * events whose name contains "_ac30_". They also log with a shared prefix. Pair2 carries the
 * converted value and currency back to the caller.
 */
package revenue;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.config.AdConfigManager;
import ad.config.RemoteConfigFetcher;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;
import com.lanbelor.ads.utils.AdLogger;

import adcore.AdControllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AdRevenueUtils {
    /**
     * 从已配置的广告列表中查找该广告的 ecpm，找不到时使用广告自身的价值
     */
    public static double resolveEcpm(@NonNull AdControllers c) {
        // The first configured ad with a positive eCPM and the same platform that also matches on
        // ids wins. For platform 50001 in test mode, only the part of the unit id after '#' is
        // compared with the placement id; for example, "x#abc" matches placement "abc".
        for (AdData data : getAllAds()) {
            if (data != null && data.getEcpm() > 0 && c.getPlatformId() == data.getPlatform()) {
                if (AmberAdSdk.getInstance().isTestAd() && c.getPlatformId() == 50001) {
                    String unitId = c.getUnitId();
                    if (!TextUtils.isEmpty(unitId) && unitId.contains("#")
                            && TextUtils.equals(unitId.split("#")[1], data.getPlacementId())) {
                        return data.getEcpm();
                    }
                } else {
                    // Outside that test case, both the app id and the unit id must match the
                    // configured entry.
                    if (TextUtils.equals(c.getAmberAppId(), data.getAppId()) &&
                            TextUtils.equals(c.getUnitId(), data.getPlacementId())) {
                        return data.getEcpm();
                    }
                }
            }
        }
        // When no configured entry matches, the controller's own value is used.
        return c.getValue();
    }

    /**
     * Other events pass through unchanged. For "_ac30_" events, the config JSON supplies the
     * currency and the rate. For example, a value of 2.0 with exchange_rate 7.2 becomes 14.4 in
     * the configured currency.
     */
    public static Pair2<Double, String> convertCurrency(@NonNull String event, double valueUSD, String currency) {
        if (event.contains("_ac30_")) {
            logEvent(String.format("货币单位切换 - 初始 eventName = %s ; value = %s ; currency = %s ; ", event, valueUSD, currency));
            try {
                RemoteConfigFetcher.fetch();
                String key = "lib_ad_uac30_exchange_rate";
                String value = RemoteConfigFetcher.getConfig().getString(key);
                logEvent(String.format("货币单位切换 - 远程配置 %s:%s", key, value));
                JSONObject object = new JSONObject(value);
                String exchangeCurrency = object.getString("currency");
                double exchangeRate = object.getDouble("exchange_rate");
                valueUSD = valueUSD * exchangeRate;
                currency = exchangeCurrency;
                logEvent(String.format("货币单位切换 - 转换结果 ; exchange_rate = %s ; exchange_value = %s ; currency = %s ; ", exchangeRate, valueUSD, currency));
            } catch (Exception e) {
                logEvent("货币单位切换 - 远程配置:解析错误");
                e.printStackTrace();
            }
            logEvent(String.format("货币单位切换 - 最终提交 eventName = %s ; value = %s ; currency = %s ; ", event, valueUSD, currency));
        }
        return new Pair2<>(valueUSD, currency);
    }

    @NonNull
    public static ArrayList<AdData> getAllAds() {
        ArrayList<AdData> list = new ArrayList<>();
        Map<String, ControllerData> controllers = AdConfigManager.getInstance().getControllers();
        if (controllers != null) {
            // Iterates over a copy of the manager's map, so changes to that map during the loop
            // don't disturb this iteration.
            Iterator<Map.Entry<String, ControllerData>> iterator = new HashMap<>(controllers).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ControllerData> entry = iterator.next();
                // Null controllers, null ad lists and null entries are skipped, so the returned
                // list is never null and holds no nulls.
                if (entry.getValue() != null && entry.getValue().getAdList() != null) {
                    for (AdData data : entry.getValue().getAdList()) {
                        if (data != null) {
                            list.add(data);
                        }
                    }
                }
            }
        }
        return list;
    }

    public static void logEvent(String msg) {
        AdLogger.logDebug("UAC3Event==>" + msg);
    }

    public static final class Pair2<A, B> {

        public final A first;
        public final B second;

        /**
         * The constructor accepts only a Double and a String and casts them to A and B, so the
         * pair is used as Pair2<Double, String>.
         */
        @SuppressWarnings("unchecked")
        public Pair2(Double first, String second) {
            this.first = (A) first;
            this.second = (B) second;
        }

        @Override
        public String toString() {
            return "(" + first + ", " + second + ")";
        }
    }
}
