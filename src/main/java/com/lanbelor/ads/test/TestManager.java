package com.lanbelor.ads.test;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.data.ControllerData;

import app.ads.listener.AdLoadListener;

/**
 * Hooks for the ad test tool. The tool is not part of this build, so config and listeners pass
 * through unchanged.
 */
public final class TestManager {

    @Nullable
    public static ControllerData tryOverrideControllerData(@Nullable String unitId, @Nullable ControllerData controllerData) {
        // Returns the given config as it is, null included.
        return controllerData;
    }

    @NonNull
    public static AdLoadListener createInLoadListenerProxy(@NonNull AdLoadListener listener) {
        // The same listener object comes back; no proxy is made.
        return listener;
    }
}
