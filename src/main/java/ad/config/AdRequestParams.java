/*
 * Collects device, app, SDK and SIM details into a thread-safe string map for ad requests. The
 * constructor uses the global context to fill, once, the values that stay the same for the life of
 * the process. getExtraParams then adds locale, network state, device and advertising ids and the
 * test-mode flag on every call. It returns a plain HashMap copy, so callers can change the result
 * without touching the shared map.
 */
package ad.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.device.DeviceId;
import com.renrafen.lib.tools.ToolUtils;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.utils.DeviceIds;
import com.lanbelor.ads.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.tracking.AnalyticsParams;
import sdk.SdkVersion;

public final class AdRequestParams {

    public final Context context;

    /**
     * ConcurrentHashMap rejects null values, so most entries are built by prefixing an empty
     * string, which turns null into the text "null", and the SIM fields fall back to "-".
     */
    public final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    public AdRequestParams() {
        context = GlobalConfig.getInstance().getGlobalContext();
        params.put("ad_app_brand", "" + Build.BRAND);
        params.put("ad_app_model", "" + Build.MODEL);
        params.put("ad_app_os", "" + Build.VERSION.RELEASE);
        params.put("ad_app_os_i", String.valueOf(Build.VERSION.SDK_INT));
        params.put("phone_width", String.valueOf(ToolUtils.getDisplayWidthPixels(context)));
        params.put("phone_height", String.valueOf(ToolUtils.getDisplayHeightPixels(context)));
        params.put("ad_app_pkg", context.getPackageName());
        params.put("ad_app_ver", AnalyticsParams.getVersionName(context).concat(""));
        params.put("ad_app_code", "" + AnalyticsParams.getVersionCode(context));
        String sdkVersionCode = SdkVersion.INSTANCE.getVersionCode();
        // Stays empty if the package lookup fails; otherwise it is read from the manifest
        // meta-data key AD_SDK_VERSION_NAME.
        String sdkVersionName = "";
        try {
            sdkVersionName = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("AD_SDK_VERSION_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("sdk_version_name", "" + sdkVersionName);
        params.put("sdk_version_code", "" + sdkVersionCode);
        params.put("first_open_time", String.valueOf(AmberAdSdk.getInstance().getFirstOpenTime()));

        String simCountry = null;
        String simNetworkOperatorName = null;
        // Each telephony read has its own guard, so an exception from the country lookup still
        // lets the operator name be tried.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                simCountry = telephonyManager.getSimCountryIso();
            } catch (Exception e) {
                // Ignored.
            }
            try {
                simNetworkOperatorName = telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
                // Ignored.
            }
        }
        // An empty or unread value becomes "-", so a device with no country code reported sends
        // sim_country_iso="-".
        simCountry = TextUtils.isEmpty(simCountry) ? "-" : simCountry;
        simNetworkOperatorName = TextUtils.isEmpty(simNetworkOperatorName) ? "-" : simNetworkOperatorName;
        params.put("sim_country_iso", simCountry);
        params.put("sim_operator_name", simNetworkOperatorName);
    }

    @NonNull
    public HashMap<String, String> getExtraParams() {
        // Locale, connectivity and ids can change while the app runs, so they are re-read on each
        // call and overwrite the earlier entries in the shared map.
        params.put("ad_app_cc", "" + Locale.getDefault().getCountry());
        // With an English, United States default locale this yields "en_US".
        params.put("ad_app_lang", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        params.put("ad_app_net_status", NetworkUtils.getNetStatus(context).concat(""));
        params.put("ad_app_uid", "" + DeviceId.getDeviceId(context));
        params.put("firebase_device_id", "" + DeviceIds.getInstanceId());
        params.put("lib_firebase_id", "" + DeviceIds.getFirebaseId());
        params.put("lib_ad_id", "" + DeviceIds.getAdId(context));
        params.put("test_mode", AmberAdSdk.getInstance().isTestAd() ? "1" : "0");
        return new HashMap<>(params);
    }

}
