// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.update;

/**
 * Re-offers, at start, an update that an update server offered before. That server is not rebuilt
 * here, so no update is ever offered and there is nothing to re-offer.
 */
public final class AppUpdateRecoverManager {
    private static final AppUpdateRecoverManager INSTANCE = new AppUpdateRecoverManager();

    public static AppUpdateRecoverManager getInstance() {
        return INSTANCE;
    }

    public void startWork() {
        // No update server: no update to recover or show.
    }
}
