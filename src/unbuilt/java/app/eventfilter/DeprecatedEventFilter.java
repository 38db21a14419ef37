/*
 * Keeps event names marked as deprecated, and per-event lists of deprecated parameters, parsed
 * from a JSON string in the fetched app settings. loadDeprecatedEvents fills deprecatedEvents and
 * deprecatedRules. When enabled is true, filterDeprecatedEvents removes from a batch every event
 * whose name is in deprecatedEvents. Both methods return early when
 * a_2.b(DeprecatedEventFilter.class) is true and pass a caught Throwable to a_2.a.
 */
package app.eventfilter;

import androidx.annotation.RestrictTo;

import com.facebook.appevents.AppEvent;
import com.facebook.g_2;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.a0_2;

import app.crash.shield.a_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DeprecatedEventFilter {
    public static final ArrayList<DeprecatedEventRule> deprecatedRules = new ArrayList<>();
    public static final HashSet<String> deprecatedEvents = new HashSet<>();
    /**
     * Filtering does nothing while this is false, its initial value.
     */
    public static boolean enabled = false;

    public static synchronized void loadDeprecatedEvents() {
        if (a_2.b(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            a0_2.e();
            FetchedAppSettings settings = FetchedAppSettingsManager.f(g_2.c, false);
            if (settings == null) {
                return;
            }
            // An empty string returns before anything is cleared, leaving earlier results as they
            // were.
            String restrictiveParamsStr = settings.n;
            if (restrictiveParamsStr.isEmpty()) {
                return;
            }
            // Each key is an event name mapped to an object. For example, {"old":
            // {"is_deprecated_event": true}, "other": {"deprecated_param": ["p1"]}} puts old in
            // deprecatedEvents and adds a rule for other with ["p1"].
            JSONObject restrictiveParamsJson = new JSONObject(restrictiveParamsStr);
            // Only the rules are cleared; deprecatedEvents is only ever added to, so names from
            // earlier loads remain.
            deprecatedRules.clear();
            Iterator<?> restrictiveParamsIter = restrictiveParamsJson.keys();
            while (restrictiveParamsIter.hasNext()) {
                String event = (String) restrictiveParamsIter.next();
                // getJSONObject throws when the value is not an object, and the outer catch then
                // ends the load with whatever was parsed so far.
                JSONObject jsonObject = restrictiveParamsJson.getJSONObject(event);
                if (jsonObject == null) {
                    continue;
                }
                boolean isDeprecatedEvent = jsonObject.optBoolean("is_deprecated_event");
                if (isDeprecatedEvent) {
                    deprecatedEvents.add(event);
                } else {
                    JSONArray params = jsonObject.optJSONArray("deprecated_param");
                    // The rule starts with an empty list, which stays in place when
                    // deprecated_param is absent.
                    DeprecatedEventRule rule = new DeprecatedEventRule(event, new ArrayList<String>());
                    if (params != null) {
                        // an unreadable entry leaves the rule with an empty list
                        ArrayList<String> paramList;
                        try {
                            paramList = new ArrayList<>();
                            for (int i = 0; i < params.length(); i++) {
                                paramList.add(params.getString(i));
                            }
                        } catch (JSONException e) {
                            paramList = new ArrayList<>();
                        }
                        rule.deprecatedParams = paramList;
                    }
                    deprecatedRules.add(rule);
                }
            }
        } catch (Exception e) {
        } catch (Throwable th) {
            // The Exception catch above comes first, so a_2.a receives only throwables that are
            // not Exceptions, such as Errors.
            a_2.a(DeprecatedEventFilter.class, th);
        }
    }

    public static void filterDeprecatedEvents(ArrayList<AppEvent> events) {
        if (a_2.b(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            if (!enabled) {
                return;
            }
            Iterator<AppEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                if (deprecatedEvents.contains(iterator.next().getName())) {
                    // Removing through the iterator edits the caller's list in place without a
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        } catch (Throwable th) {
            a_2.a(DeprecatedEventFilter.class, th);
        }
    }

    public static final class DeprecatedEventRule {
        public final String eventName;
        public List<String> deprecatedParams;

        public DeprecatedEventRule(String eventName, ArrayList<String> deprecatedParams) {
            this.eventName = eventName;
            this.deprecatedParams = deprecatedParams;
        }
    }
}
