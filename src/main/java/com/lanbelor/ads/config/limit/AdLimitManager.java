/*
 * Decides when a run of ad impressions or clicks has hit a configured rate limit, reports it as an
 * analytics event, and stores per-platform limit rows in a Room database through tasks posted to
 * one background thread. updateStrategies parses a JSON strategy payload into the impression and
 * click strategies, can save the raw string to preferences, and can queue a wipe of stored limits.
 * recordLimitHit checks a list of hit timestamps against one of those strategies. Every database
 * task runs on the same HandlerThread looper, so tasks execute in the order posted. The records
 * list is replaced by LimitListObserver and read by PersistLimitsTask when it prunes expired rows.
 */
package com.lanbelor.ads.config.limit;

import ads.db.dao.LimitPlatformDao;

import ad.model.LimitPlatform;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.lanbelor.ads.config.db.AdsDatabase;

import app.ads.log.AnalyticsReporter;
import app.ads.tracking.AnalyticsParams;
import ads.storage.AmberAdPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdLimitManager {
    public static AdLimitManager instance;
    /**
     * One background thread shared by all instances; the static block starts it so its looper
     * exists before any Handler is built on it.
     */
    public final static HandlerThread thread = new HandlerThread("_lib_ads_limit");

    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Tasks posted here run one at a time in post order, so a DeleteAllLimitsTask posted before a
     * PersistLimitsTask finishes first.
     */
    public final Handler handler = new Handler(AdLimitManager.thread.getLooper());

    @NonNull
    public final Context context;
    public final LimitPlatformDao dao;
    /**
     * Null means no impression check is active; only updateStrategies sets it, after needCheck
     * passes, and volatile lets other threads see the swap.
     */
    public volatile AdLimitRequestData.LimitStrategy impressionLimit;
    public volatile AdLimitRequestData.LimitStrategy clickLimit;
    public volatile boolean loaded;
    /**
     * Replaced wholesale rather than mutated; PersistLimitsTask iterates it to find expired rows.
     */
    public volatile CopyOnWriteArrayList<LimitPlatform> records;

    public AdLimitManager(@NonNull Context context) {
        this.records = new CopyOnWriteArrayList<>();
        this.context = context;
        this.dao = AdsDatabase.getInstance(this.context).getLimitPlatformDao();
    }

    public static AdLimitManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AdLimitManager.class) {
                if (instance == null) {
                    // The application context is stored, so the singleton holds no shorter-lived
                    // context.
                    instance = new AdLimitManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * hits holds Long timestamps in milliseconds, and method picks the reason label. Example:
     * limit count 3, operator time 60000 ms and 5 hits, so the entry at index 2 is read; if it is
     * at most 60000 ms old, the limit fires.
     */
    public final void recordLimitHit(@Nullable AdLimitRequestData.LimitStrategy strategy, @NonNull LinkedList hits, int method) {
        ArrayList records = new ArrayList();
        // Requires at least limit-count entries so the index never goes negative; a count of 0 or
        // less never fires.
        if (strategy != null && strategy.getLimitCount() > 0 && hits.size() >= strategy.getLimitCount() && System.currentTimeMillis() - ((Long) hits.get(hits.size() - strategy.getLimitCount())) <= strategy.getOperatorLimitTime()) {
            ArrayList<String> limitPlatforms = strategy.getLimitPlatforms();
            Context context = this.context;
            // Copied into a new HashMap, so the keys added below do not change the map that
            // getAppInfo returned.
            HashMap<String, String> params = new HashMap<>(AnalyticsParams.getAppInfo(context));

            // 4096: impression, 4097: click
            if (method == 4096) {
                params.put("reason", "impression");
            } else if (method == 4097) {
                params.put("reason", "click");
            }

            // With no platform list, both the log and the stored row cover every platform under
            // ID_ALL; only the log value is lowercased.
            if (limitPlatforms == null || limitPlatforms.size() == 0) {
                params.put("platform", "ID_ALL".toLowerCase());
            } else {
                params.put("platform", TextUtils.join("_", limitPlatforms));
            }
            // The event is sent before any rows are built, so it fires even if every platform ID
            // turns out blank.
            AnalyticsReporter.ins.sendAdLog(context, "_ad_limit", params);

            if (limitPlatforms != null && limitPlatforms.size() != 0) {
                long now = System.currentTimeMillis();
                for (String platformId : limitPlatforms) {
                    // Blank IDs are skipped, so a list holding only blanks yields no row at all.
                    if (!TextUtils.isEmpty(platformId)) {
                        LimitPlatform e = new LimitPlatform();
                        e.platformId = platformId;
                        e.limitStartTimestamp = now;
                        e.limitDuration = strategy.getLimitDuration();
                        records.add(e);
                    }
                }
            } else {
                LimitPlatform e = new LimitPlatform();
                e.platformId = "ID_ALL";
                e.limitStartTimestamp = System.currentTimeMillis();
                e.limitDuration = strategy.getLimitDuration();
                records.add(e);
            }
        }

        // Posted even when no limit fired, so every call also runs the expiry sweep in
        // PersistLimitsTask.
        handler.post(new PersistLimitsTask(this, records));
    }

    /**
     * date is the JSON payload; persist also writes it to preferences, with null saved as an empty
     * string.
     */
    public final void updateStrategies(String date, boolean persist) {
        lock.lock();
        if (persist) {
            // The outer lock is already held, and ReentrantLock lets the same thread take it
            // again, so this nested acquire does not block.
            ReentrantLock lock = this.lock;
            lock.lock();

            AmberAdPrefs.getEditor(this.context)
                    .putString("preference_ad_limit_strategy_data_json", date != null ? date : "")
                    .apply();

            lock.unlock();
        }

        // Both strategies are cleared first, so an empty, unparsable or unsuccessful payload
        // leaves no limit active.
        this.impressionLimit = null;
        this.clickLimit = null;
        if (!TextUtils.isEmpty(date)) {
            Gson gson = new Gson();

            try {
                AdLimitRequestData requestData = gson.fromJson(date, AdLimitRequestData.class);
                if (requestData != null && requestData.isSuccess()) {
                    if (requestData.needOverwrite()) {
                        // Runs on the handler thread after any task already queued there.
                        handler.post(new DeleteAllLimitsTask(this));
                    }

                    AdLimitRequestData.LimitStrategy impression = requestData.getImpressionLimitStrategy();
                    if (impression != null && impression.needCheck()) {
                        this.impressionLimit = impression;
                    }

                    AdLimitRequestData.LimitStrategy click = requestData.getClickLimitStrategy();
                    if (click != null && click.needCheck()) {
                        this.clickLimit = click;
                    }
                }
            } catch (Exception e) {
                // Gson syntax errors and any other failure end here and leave both strategies
                // null.
                e.printStackTrace();
            }
        }
        lock.unlock();
    }

    static {
        // Runs at class load, before any constructor's Handler calls getLooper on this thread.
        thread.start();
    }
}
