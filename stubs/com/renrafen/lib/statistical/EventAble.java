// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical;

import android.content.Context;
import android.os.Bundle;

/**
 * An analytics sink that StatisticalManager sends events to.
 */
public interface EventAble {

    /** The sink's type bit, e.g. 4 for Firebase; sends pick sinks by these bits. */
    int getType();

    /** always: send even when the sink's event controllers would drop the event. */
    void sendEvent(Context context, boolean always, String eventName, Bundle bundle);
}
