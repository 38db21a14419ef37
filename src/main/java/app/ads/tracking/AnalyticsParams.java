/*
 * Builds the app and device fields attached to every ad event. getAppInfo fills a static cache on
 * its first call, under the class lock, and after that returns a fresh copy of it. Callers can
 * therefore add their own keys without touching the cache. Values such as network status, locale
 * and the device ids are read once and are not refreshed while the process lives. getVersionCode
 * and getVersionName read this app's own package info.
 */
package app.ads.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.renrafen.lib.device.DeviceId;
import com.lanbelor.ads.AmberAdSdk;
import com.lanbelor.ads.utils.DeviceIds;
import com.lanbelor.ads.utils.NetworkUtils;

import sdk.SdkVersion;

import java.util.HashMap;
import java.util.Locale;

public final class AnalyticsParams {
    /**
     * Null until the first getAppInfo call, and written only inside that synchronized method.
     */
    public static HashMap<String, String> appInfoCache;

    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for the basic package info, which includes versionCode and
            // versionName.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(packageInfo.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(packageInfo.versionName);
    }

    public static synchronized HashMap<String, String> getAppInfo(Context context) {
        if(appInfoCache == null){
            appInfoCache = new HashMap();
            appInfoCache.put("ad_app_pkg", context.getPackageName());
            appInfoCache.put("ad_app_code", getVersionCode(context));
            appInfoCache.put("ad_app_ver", getVersionName(context));
            // Country alone, for example "US"; ad_app_lang below joins language and country, for
            // example "en_US".
            appInfoCache.put("ad_app_cc", Locale.getDefault().getCountry());


            appInfoCache.put("first_open_time", String.valueOf(AmberAdSdk.getInstance().getFirstOpenTime()));
            appInfoCache.put("ad_app_new_uid", DeviceId.getDeviceId(context));
            appInfoCache.put("ad_app_lang", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            appInfoCache.put("ad_app_brand", Build.BRAND);
            appInfoCache.put("ad_app_net_status", NetworkUtils.getNetStatus(context));
            appInfoCache.put("ad_app_model", Build.MODEL);
            appInfoCache.put("ad_app_os", Build.VERSION.RELEASE);
            appInfoCache.put("ad_app_os_i", String.valueOf(Build.VERSION.SDK_INT));
            appInfoCache.put("ad_app_firebase_device_id", DeviceIds.getInstanceId());
            appInfoCache.put("lib_firebase_id", DeviceIds.getFirebaseId());
            appInfoCache.put("lib_ad_id", DeviceIds.getAdId(context));
            String sdkVersionName = "";
            try {
                // Reads the app's manifest meta-data. If the AD_SDK_VERSION_NAME entry is missing,
                // Bundle.getString returns null and that null is stored.
                Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (bundle != null) {
                    sdkVersionName = bundle.getString("AD_SDK_VERSION_NAME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Stays an empty string when the app has no meta-data bundle at all.
            appInfoCache.put("sdk_version_name", sdkVersionName);
            appInfoCache.put("sdk_version_code", SdkVersion.INSTANCE.getVersionCode());
        }
        // A copy, so the caller's later puts and clears never reach the cache.
        return new HashMap<>(appInfoCache);
    }
}
