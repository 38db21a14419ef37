// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends analytics events to the registered sinks whose type bit is in the requested types.
 */
public final class StatisticalManager {
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private final List<EventAble> sinks = new CopyOnWriteArrayList<>();
    /** Types that sendAllEvent reaches. */
    private volatile int defaultTypes;

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void addEventAble(EventAble sink) {
        sinks.add(sink);
    }

    public void addDefaultType(int type) {
        defaultTypes |= type;
    }

    public void sendEvent(Context context, int types, boolean always, String eventName, Bundle bundle) {
        for (EventAble sink : sinks) {
            if ((sink.getType() & types) != 0) {
                sink.sendEvent(context, always, eventName, bundle);
            }
        }
    }

    public void sendEvent(Context context, int types, String eventName, Map<String, String> params) {
        sendEvent(context, types, false, eventName, Utils.map2Bundle(params));
    }

    public void sendAllEvent(Context context, String eventName) {
        sendEvent(context, defaultTypes, false, eventName, null);
    }

    public void sendAllEvent(Context context, String eventName, Map<String, String> params) {
        sendEvent(context, defaultTypes, eventName, params);
    }
}
