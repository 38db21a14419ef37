/*
 * Holds an ad's helper and its view. Each attach logs the non-personalized flag the helper
 * records, and a detach logs and then unregisters this listener.
 */
package com.lanbelor.ads.admob.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanbelor.ads.utils.AdLogger;

/**
 * Logs when an AdMob ad's view enters or leaves the window, and stops listening once it leaves.
 */
public final class AdViewAttachListener implements View.OnAttachStateChangeListener {
    @NonNull
    public final AdViewAttachHelper<?> helper;
    @NonNull
    public final View view;

    public AdViewAttachListener(@NonNull AdViewAttachHelper<?> helper, @NonNull View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {
        AdLogger.info("admob ad view attached, non-personalized = " + helper.nonPersonalized);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        AdLogger.info("admob ad view detached");
        // The listener is removed from the stored view, so later attaches of that view log
        // nothing.
        view.removeOnAttachStateChangeListener(this);
    }
}
