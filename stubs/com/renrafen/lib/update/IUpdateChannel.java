// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.renrafen.lib.update.callback.CallbackInfo;
import com.renrafen.lib.update.message.UpdateMessage;

/**
 * A way of showing an update message. Each action (update, skip, cancel) ends one show, which is
 * counted in SharedPreferences: in all, per version, per channel, and per version and channel.
 */
public abstract class IUpdateChannel {

    public abstract String getChannelId();

    public abstract boolean onShow(Context context, UpdateMessage message, CallbackInfo info);

    public abstract boolean shouldShowUpdateMessage(Context context, UpdateMessage message, IUpdateChannel channel);

    public abstract boolean isAutoShow();

    /** Counts the show and opens the app's store page. */
    protected void actionUpdate(Context context, CallbackInfo info, UpdateMessage message) {
        countShow(context, message);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("IUpdateChannel", "no store app", e);
        }
    }

    protected void actionSkip(Context context, CallbackInfo info, UpdateMessage message) {
        countShow(context, message);
    }

    protected void actionCancel(Context context, CallbackInfo info, UpdateMessage message) {
        countShow(context, message);
    }

    public long getShowCount(Context context) {
        return prefs(context).getLong("show", 0);
    }

    public long getShowCount(Context context, UpdateMessage message) {
        return prefs(context).getLong("show_v" + message.getVersionCode(), 0);
    }

    public long getShowCount(Context context, IUpdateChannel channel) {
        return prefs(context).getLong("show_c" + channel.getChannelId(), 0);
    }

    public long getShowCount(Context context, UpdateMessage message, IUpdateChannel channel) {
        return prefs(context).getLong("show_v" + message.getVersionCode() + "_c" + channel.getChannelId(), 0);
    }

    private void countShow(Context context, UpdateMessage message) {
        String version = "show_v" + message.getVersionCode();
        String channel = "_c" + getChannelId();
        SharedPreferences prefs = prefs(context);
        prefs.edit()
                .putLong("show", getShowCount(context) + 1)
                .putLong(version, getShowCount(context, message) + 1)
                .putLong("show" + channel, getShowCount(context, this) + 1)
                .putLong(version + channel, getShowCount(context, message, this) + 1)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lib_update_show", Context.MODE_PRIVATE);
    }
}
