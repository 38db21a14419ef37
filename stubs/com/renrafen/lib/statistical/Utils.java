// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical;

import android.os.Bundle;

import java.util.Map;

public final class Utils {

    /** The map's pairs as string extras; a null map gives an empty bundle. */
    public static Bundle map2Bundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
