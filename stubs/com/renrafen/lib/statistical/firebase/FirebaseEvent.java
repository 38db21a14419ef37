// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.renrafen.lib.statistical.EventAble;
import com.renrafen.lib.statistical.firebase.extra.EventController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Firebase analytics sink (type 4). Firebase is not served here, so an event that passes the
 * controllers is written to the log under the tag "FirebaseEvent".
 */
public final class FirebaseEvent implements EventAble {
    private static final FirebaseEvent INSTANCE = new FirebaseEvent();

    private final List<EventController> controllers = new CopyOnWriteArrayList<>();
    private volatile EventController defaultController;

    public static FirebaseEvent getInstance() {
        return INSTANCE;
    }

    public void setDefaultEventController(EventController controller) {
        defaultController = controller;
    }

    public void addEventController(EventController controller) {
        controllers.add(controller);
    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * Sent when always is set, or when an added controller takes the event, or else when the
     * default controller (if any) takes it.
     */
    @Override
    public void sendEvent(Context context, boolean always, String eventName, Bundle bundle) {
        if (always || shouldSend(eventName)) {
            Log.i("FirebaseEvent", eventName + " " + bundle);
        }
    }

    private boolean shouldSend(String eventName) {
        for (EventController controller : controllers) {
            if (controller.shouldSend(eventName)) {
                return true;
            }
        }
        EventController controller = defaultController;
        return controller == null || controller.shouldSend(eventName);
    }
}
