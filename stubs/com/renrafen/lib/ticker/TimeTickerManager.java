// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.ticker;

import android.os.Handler;
import android.os.Looper;

public final class TimeTickerManager {

    public static final class AbsTimeTickerRunnable {
        /** Timed tasks are posted here and run on the main thread. */
        public static final Handler mHandler = new Handler(Looper.getMainLooper());
    }
}
