/*
 * Shared LogQueue that holds events in a LinkedList; SampleRateConfig creates its instance on
 * first use.
 */
package app.monitor.config;

import androidx.annotation.RestrictTo;

import java.util.LinkedList;

import monitorlog.LogQueue;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class EventBuffer implements LogQueue {
    public static final Integer MAX_SIZE = 100;
    public static EventBuffer instance;
    public final LinkedList events = new LinkedList();
}
