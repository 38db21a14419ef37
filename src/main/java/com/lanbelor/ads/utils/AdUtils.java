package com.lanbelor.ads.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.data.FlowAdData;
import com.lanbelor.ads.data.FlowMsg;

import java.util.List;

/**
 * Helpers of the house (flow) ads: connectivity, the ad's text, and opening its link.
 */
public final class AdUtils {

    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The flow ad's first message, or null when it has none. */
    @Nullable
    public static FlowMsg getFlowMsg(@Nullable FlowAdData flowAd) {
        List<FlowMsg> list = flowAd == null ? null : flowAd.getFlowMsgList();
        // Null data, a null list and an empty list all give null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Opens the link in the app that handles it; the referrer campaign is passed on as the
     * intent's referrer extra.
     */
    public static void openLink(@NonNull Context context, @Nullable String url, @Nullable String referrer) {
        // Null and empty urls are logged and dropped before reaching Uri.parse.
        if (url == null || url.isEmpty()) {
            AdLogger.error("openLink: url is empty");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (referrer != null) intent.putExtra(Intent.EXTRA_REFERRER_NAME, referrer);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.error("openLink failed: " + url, e);
        }
    }
}
