// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.appusage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.renrafen.lib.config.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the calendar days on which the app was used, in SharedPreferences.
 */
public final class AppUseInfo {
    private static final AppUseInfo INSTANCE = new AppUseInfo();

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Counts today once: a second call on the same day changes nothing.
     */
    public synchronized void addUseDay() {
        SharedPreferences prefs = GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences("lib_app_use_info", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs.getString("last_use_day", null))) {
            return;
        }
        prefs.edit().putString("last_use_day", today)
                .putInt("use_days", prefs.getInt("use_days", 0) + 1).apply();
    }

    /**
     * Counts the new day when the date changes while the app runs.
     */
    public void startWork() {
        GlobalConfig.getInstance().getGlobalContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                addUseDay();
            }
        }, new IntentFilter(Intent.ACTION_DATE_CHANGED));
    }
}
