package com.lanbelor.ads.admob.utils;

import androidx.annotation.NonNull;

/**
 * Per-ad helper of the AdMob ads: keeps the consent state the request was made with, and tells
 * whether the ad may still be shown (AdMob ads expire an hour after they load).
 */
public final class AdViewAttachHelper<T> {
    @NonNull
    public final T owner;
    public final long createdAt = System.currentTimeMillis();
    public boolean nonPersonalized;

    public AdViewAttachHelper(@NonNull T owner) {
        this.owner = owner;
    }

    public void setNonPersonalized(boolean nonPersonalized) {
        this.nonPersonalized = nonPersonalized;
    }

    public boolean isAvailable() {
        // 3600000 ms is one hour, counted from construction on the wall clock, so the helper must
        // be built when the ad loads.
        return System.currentTimeMillis() - createdAt < 3600000L;
    }
}
