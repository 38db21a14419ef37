// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The Facebook app-events sink. The Facebook SDK is not served here, so each event and its value
 * is written to the log under the tag "FacebookEvent".
 */
public final class FacebookEvent {
    private static final FacebookEvent INSTANCE = new FacebookEvent();

    public static FacebookEvent getInstance() {
        return INSTANCE;
    }

    public void sendEvent(Context context, boolean always, String eventName, double value, Bundle bundle) {
        Log.i("FacebookEvent", eventName + " " + value + " " + bundle);
    }
}
