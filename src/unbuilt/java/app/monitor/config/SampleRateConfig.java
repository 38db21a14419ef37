/*
 * Holds sample rates for monitoring, filled from a Graph API request for the monitoring_config
 * field. The static initializer builds the shared EventBuffer and a MonitorManager over it and the
 * BufferFactory store. fetchMonitoringConfig returns the response JSON or null. parseSampleRates
 * copies each non-default key and rate into sampleRates. Both methods do nothing while CrashGuard
 * marks the class as crashing.
 */
package app.monitor.config;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import com.facebook.GraphRequest;
import com.facebook.LoggingBehavior;
import com.facebook.g_2;
import com.facebook.internal.a0_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crashguard.CrashGuard;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class SampleRateConfig {
    public static boolean enabled;
    public static final MonitorManager sampler;
    // Maps each rate key to an Integer rate; the "default" entry is not stored here.
    public static final HashMap sampleRates;

    static {
        new Random();
        EventBuffer current = EventBuffer.instance;
        EventBuffer eventBuffer;
        // Same lazy creation as in BufferFactory.getInstance, done inline under the EventBuffer
        // class lock so only one buffer is created.
        synchronized (EventBuffer.class) {
            if (EventBuffer.instance == null) {
                EventBuffer.instance = new EventBuffer();
            }
            eventBuffer = EventBuffer.instance;
        }
        sampler = MonitorManager.create(eventBuffer, BufferFactory.getInstance());
        com.facebook.internal.logging.monitor.a_2.a();
        sampleRates = new HashMap();
        new AtomicLong(0);
    }

    public static JSONObject fetchMonitoringConfig() {
        JSONObject config = null;
        if (CrashGuard.isCrashing(SampleRateConfig.class)) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fields", "monitoring_config");
            HashSet<LoggingBehavior> loggingBehaviors = g_2.a;
            a0_2.e();
            GraphRequest request = GraphRequest.m(g_2.c);
            request.i = true;
            request.e = bundle;
            // Returns the response JSON; if the request path throws, config stays null and the
            // error goes to CrashGuard.
            config = request.d().b;
            return config;
        } catch (Throwable e) {
            CrashGuard.handle(SampleRateConfig.class, e);
            return config;
        }
    }

    public static void parseSampleRates(JSONObject config) {
        if (CrashGuard.isCrashing(SampleRateConfig.class)) {
            return;
        }
        try {
            JSONArray rates = config.getJSONObject("monitoring_config").getJSONArray("sample_rates");
            for (int i = 0; i < rates.length(); i++) {
                JSONObject entry = rates.getJSONObject(i);
                String key = entry.getString("key");
                int value = entry.getInt("value");
                // Default entries are skipped, and any other key overwrites an earlier rate stored
                // under the same key.
                if (!"default".equals(key)) {
                    sampleRates.put(key, Integer.valueOf(value));
                }
            }
        } catch (JSONException ignored) {
        } catch (Throwable e) {
            CrashGuard.handle(SampleRateConfig.class, e);
        }
    }
}
