/*
 * Holds ad events that are waiting for an eCPM value, grouped by placement id, and reports them
 * once a value is known. All work runs on one background HandlerThread. Message 1 reloads saved
 * groups from SharedPreferences, and 3 adds an event and rewrites its group there. Message 4
 * reports a group with the carried event's own eCPM, and 2 reports groups whose placement matches
 * a configured ad with a positive eCPM. Reporting removes a placement key from both the in-memory
 * map and the preferences file before sending. Messages 3 and 4 carry a KeyedEvent in msg.obj.
 */
package com.lanbelor.ads.value;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.config.GlobalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;

import lib.ads.core.base.ad.BaseAd;
import lib.ads.core.controller.ControllerDataManager;
import lib.ads.core.report.EcpmEventFilter;
import lib.ads.core.report.EcpmEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EcpmUploadTask {

    /**
     * Created in the static initializer, so the worker thread starts when the class is first
     * initialized.
     */
    public final static EcpmUploadTask instance;
    public Context context;
    public Handler handler;

    public volatile boolean running;

    /**
     * Maps a placement id to its events awaiting report, and is read and written by the handler as
     * it processes messages.
     */
    public Map<String, Set<EcpmEventBean>> pendingEvents;

    static {
        instance = new EcpmUploadTask();
    }

    public EcpmUploadTask() {
        pendingEvents = new HashMap<>();

        // This context comes from the global config and backs every SharedPreferences access
        // below.
        context = GlobalConfig.getInstance().getGlobalContext();

        HandlerThread thread = new HandlerThread("Ad_Ecpm_Temporary_WorkThreadExecutor");
        thread.start();
        // The looper delivers messages one at a time on the worker thread, so the cases below
        // never run concurrently with each other.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // start
                    case 1:
                        // Restores each saved placement group, casting each stored value to
                        // String, which is the JSON array that case 3 writes.
                        Map<String, ?> map = context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE).getAll();
                        if (null != map) {
                            for (Map.Entry<String, ?> entry : map.entrySet()) {
                                Set<EcpmEventBean> temp = EcpmEventBean.json2Set((String) entry.getValue());
                                // Iterates a copy so that events can be removed from temp during
                                // the loop without a ConcurrentModificationException. Discarded
                                // events leave memory, but the stored JSON keeps them until the
                                // key is written or removed again.
                                Set<EcpmEventBean> clientKeys = new HashSet<>(temp);
                                for (EcpmEventBean eventBean : clientKeys) {
                                    if (EcpmEventFilter.shouldDiscard(eventBean)) {
                                        temp.remove(eventBean);
                                    }
                                }
                                // Replaces any in-memory group already held for the same key.
                                pendingEvents.put(entry.getKey(), temp);
                            }
                        }
                        break;

                    // add
                    case 3: {
                        KeyedEvent keyedEvent = ((KeyedEvent) msg.obj);
                        String key = keyedEvent.key;
                        BaseAd adEvent = keyedEvent.event;
                        // EcpmEventBean keeps Object's identity equality, so each added bean
                        // becomes a separate set entry.
                        Set<EcpmEventBean> targets = pendingEvents.get(key);
                        if (null == targets) {
                            targets = new HashSet<>();
                        }
                        targets.add(EcpmEventBean.from(adEvent));
                        pendingEvents.put(key, targets);
                        // The whole group is rewritten under its key, so after each add the stored
                        // JSON matches the in-memory group; apply() writes asynchronously.
                        String json = EcpmEventBean.set2Json(targets);
                        context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE)
                                .edit().putString(key, json).apply();
                        break;
                    }

                    // upload
                    case 4: {
                        KeyedEvent keyedEvent = ((KeyedEvent) msg.obj);
                        // Reports the group with the eCPM of the event carried in the message,
                        // replacing each bean's own stored value.
                        reportEcpm(keyedEvent.key, keyedEvent.event.ecpm);
                        break;
                    }

                    // --for list init data
                    case 2: {
                        List<AdData> adDataList = new ArrayList<>();
                        // Flattens the ad lists of all controller entries, skipping null entries,
                        // null lists and null ads, and iterates over a copy of the map.
                        Map<String, ControllerData> controllerDataMap = ControllerDataManager.getInstance().getControllerDataMap();
                        if (null != controllerDataMap) {
                            Map<String, ControllerData> all = new HashMap<>(controllerDataMap);
                            for (Map.Entry<String, ControllerData> entry : all.entrySet()) {
                                if (null != entry.getValue() && null != entry.getValue().getAdList()) {
                                    for (AdData adData : entry.getValue().getAdList()) {
                                        if (null != adData) {
                                            adDataList.add(adData);
                                        }
                                    }
                                }
                            }
                        }

                        // Copies the entries because reportEcpm removes keys from pendingEvents
                        // inside this loop.
                        Set<Map.Entry<String, Set<EcpmEventBean>>> entries = new HashSet<>(pendingEvents.entrySet());
                        for (Map.Entry<String, Set<EcpmEventBean>> eventEntry : entries) {
                            for (AdData adData : adDataList) {
                                String placementId = eventEntry.getKey();
                                double ecpm = adData.getEcpm();
                                // Skips ads whose eCPM is zero, negative or NaN.
                                if (!(ecpm > 0)) {
                                    continue;
                                }

                                String apId = adData.getPlacementId();
                                // After the first match, reportEcpm removes the group, so later
                                // matches for the same placement report nothing. With ads for p1
                                // at 3.0 and then p1 at 5.0 in list order, every pending p1 event
                                // is sent with 3.0.
                                if (TextUtils.equals(placementId, apId)) {
                                    reportEcpm(placementId, ecpm);
                                }
                            }
                        }

                        break;
                    }
                }
            }

            // Clears the placement from storage and memory, then sends each removed event with the
            // given eCPM. A key with no group only clears storage.
            public final void reportEcpm(String placementId, double ecpm) {
                // remove from sp
                context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE)
                        .edit().remove(placementId).apply();
                Set<EcpmEventBean> temp = pendingEvents.remove(placementId);
                if (null != temp) {
                    for (EcpmEventBean eventBean : temp) {
                        eventBean.setEcpm(ecpm);
                        EcpmEventReporter.report(eventBean);
                    }
                }
            }
        };
    }

    /**
     * Snapshot of an ad event kept as JSON. Gson writes these fields, including the raw ecpm, to
     * preferences and reads them back in json2Set.
     */
    @Keep
    public static class EcpmEventBean {
        /* ad_style         */ private String ad_style;
        /* ad_platform      */ private String ad_platform;
        /* ad_amber_app_id  */ private String ad_amber_app_id;
        /* ad_unit_id       */ private String ad_unit_id;
        /* ad_placement_id  */ private String ad_placement_id;
        /* ad_event_time    */ private long ad_event_time;
        /* ad_step          */ private String ad_step;
        /* ad_load_method   */ private String ad_load_method;

        private double ecpm;

        /**
         * Copies the ad's identifying fields and the ad's eCPM, and stamps the current time as the
         * event time.
         */
        private EcpmEventBean(@NonNull BaseAd adEvent) {
            this.ad_style = adEvent.getAdStyle();
            this.ad_platform = String.valueOf(adEvent.getPlatform());
            this.ad_amber_app_id = adEvent.amberAppId;
            this.ad_unit_id = adEvent.unitId;
            this.ad_placement_id = adEvent.getPlacementId();
            this.ad_event_time = System.currentTimeMillis();
            this.ad_step = String.valueOf(adEvent.getStep());
            this.ad_load_method = String.valueOf(adEvent.loadMethod);
            this.ecpm = adEvent.ecpm;
        }

        @NonNull
        public static final EcpmEventBean from(@NonNull BaseAd adEvent) {
            return new EcpmEventBean(adEvent);
        }

        @NonNull
        public static final Set<EcpmEventBean> json2Set(@Nullable String json) {
            // Returns an empty set for null or empty input. Any parse error is swallowed, and the
            // beans added before it stay in the set.
            Set<EcpmEventBean> set = new HashSet<>();
            if (TextUtils.isEmpty(json)) {
                return set;
            }

            Gson gson = new Gson();
            try {
                JsonArray finished = new JsonParser().parse(json).getAsJsonArray();
                if (null != finished) {
                    for (JsonElement element : finished) {
                        set.add(gson.fromJson(element, EcpmEventBean.class));
                    }
                }
            } catch (Exception e) {
            }
            return set;
        }

        @NonNull
        public static final String set2Json(@Nullable Set<EcpmEventBean> set) {
            // Falls back to "[]" when serialization throws or yields empty text.
            Gson gson = new Gson();
            try {
                String temp = gson.toJson(set);
                if (!TextUtils.isEmpty(temp)) {
                    return temp;
                }
            } catch (Exception e) {
            }
            return "[]";
        }

        public String getAd_style() {
            return ad_style;
        }

        public String getAd_platform() {
            return ad_platform;
        }

        public String getAd_amber_app_id() {
            return ad_amber_app_id;
        }

        public String getAd_unit_id() {
            return ad_unit_id;
        }

        public String getAd_placement_id() {
            return ad_placement_id;
        }

        public long getAd_event_time() {
            return ad_event_time;
        }

        public String getAd_step() {
            return ad_step;
        }

        public String getAd_load_method() {
            return ad_load_method;
        }

        /**
         * Returns the stored value divided by 1000, so 2500 gives 2.5. Gson reads the field
         * directly, so the raw value is what gets persisted.
         */
        public double getEcpm() {
            return ecpm / 1000;
        }

        public void setAd_style(String ad_style) {
            this.ad_style = ad_style;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        public void setAd_amber_app_id(String ad_amber_app_id) {
            this.ad_amber_app_id = ad_amber_app_id;
        }

        public void setAd_unit_id(String ad_unit_id) {
            this.ad_unit_id = ad_unit_id;
        }

        public void setAd_placement_id(String ad_placement_id) {
            this.ad_placement_id = ad_placement_id;
        }

        public void setAd_event_time(long ad_event_time) {
            this.ad_event_time = ad_event_time;
        }

        public void setAd_step(String ad_step) {
            this.ad_step = ad_step;
        }

        public void setAd_load_method(String ad_load_method) {
            this.ad_load_method = ad_load_method;
        }

        /**
         * Sets the raw value that getEcpm later divides by 1000.
         */
        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "ad_style='" + ad_style + '\'' +
                    ", ad_platform='" + ad_platform + '\'' +
                    ", ad_amber_app_id='" + ad_amber_app_id + '\'' +
                    ", ad_unit_id='" + ad_unit_id + '\'' +
                    ", ad_placement_id='" + ad_placement_id + '\'' +
                    ", ad_event_time=" + ad_event_time +
                    ", ad_step='" + ad_step + '\'' +
                    ", ad_load_method='" + ad_load_method + '\'' +
                    ", ecpm=" + ecpm +
                    '}';
        }
    }

    /**
     * Pairs a placement key with the ad event passed as msg.obj for the add and upload messages.
     */
    public static class KeyedEvent {
        public final String key;
        @NonNull public final BaseAd event;

        public KeyedEvent(String key, @NonNull BaseAd event) {
            this.key = key;
            this.event = event;
        }
    }

}
