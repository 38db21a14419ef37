// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.thread;

import android.os.Looper;

public final class ThreadDispatcher {

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
