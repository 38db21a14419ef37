// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.update.callback;

/**
 * The outcome code of an update dialog action (the in-app channel uses 8 cancel, 9 update,
 * 10 skip).
 */
public final class CallbackInfo {
    public final int code;

    public CallbackInfo(int code) {
        this.code = code;
    }
}
