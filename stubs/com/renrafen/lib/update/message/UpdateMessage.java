// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.update.message;

/**
 * One offered update: its texts, version and whether it is forced.
 */
public final class UpdateMessage {
    private final String title;
    private final String info;
    private final String action;
    private final long versionCode;
    private final boolean force;

    public UpdateMessage(String title, String info, String action, long versionCode, boolean force) {
        this.title = title;
        this.info = info;
        this.action = action;
        this.versionCode = versionCode;
        this.force = force;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getAction() {
        return action;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public boolean isForce() {
        return force;
    }
}
