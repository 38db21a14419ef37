/*
 * Reads the active network from ConnectivityManager and turns its connection state and type into a
 * short label.
 */
package com.lanbelor.ads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/**
 * The network state reported with ad events: "wifi", "mobile", "other" or "none".
 */
public final class NetworkUtils {

    @NonNull
    public static String getNetStatus(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Having no service, no active network, or a network that is not yet connected all count
        // as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any other type, such as ethernet, falls to "other".
            default:
                return "other";
        }
    }
}
