package com.lanbelor.ads.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renrafen.lib.config.GlobalConfig;

/**
 * Version codes of the bundled platform adapters, read from the app's manifest meta-data.
 */
public final class VersionUtils {

    /**
     * Returns the meta-data int under key, or 0 when the manifest does not give it.
     */
    public static int getVersionCode(String key) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares none; a missing key or a value that is
            // not an int gives 0.
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package; gives 0 as for a missing key.
            return 0;
        }
    }
}
