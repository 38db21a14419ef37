// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.net;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as the URL's query.
 */
public final class Params {
    private final Map<String, String> values = new LinkedHashMap<>();

    public static Params create(String key, String value) {
        Params params = new Params();
        params.values.put(key, value);
        return params;
    }

    public static Params create(Map<String, String> values) {
        Params params = new Params();
        params.merge(values);
        return params;
    }

    public void merge(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    String appendTo(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
