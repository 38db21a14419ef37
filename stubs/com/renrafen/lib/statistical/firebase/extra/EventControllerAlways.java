// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical.firebase.extra;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the listed events through every time.
 */
public class EventControllerAlways implements EventController {
    private final List<?> eventNames;

    public EventControllerAlways(List<?> eventNames) {
        this.eventNames = new ArrayList<>(eventNames);
    }

    @Override
    public boolean shouldSend(String eventName) {
        return eventNames.contains(eventName);
    }
}
