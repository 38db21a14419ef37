package com.lanbelor.ads.utils;

import androidx.annotation.NonNull;

import ad.Ad2;
import adcore.AdControllers;

public final class AdLoadUtils {

    /** Stamps a loaded ad with the time it was loaded. */
    public static void recordLoaded(@NonNull Ad2 ad) {
        // Only AdControllers carries loadedTime; other ads are left as they are.
        if (ad instanceof AdControllers) {
            ((AdControllers) ad).loadedTime = System.currentTimeMillis();
        }
    }
}
