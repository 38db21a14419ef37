package com.lanbelor.ads.ad;

import androidx.annotation.Nullable;

/**
 * An ad that carries its analytics data (an AdSourceData).
 */
public interface IAdAnalytics {
    /**
     * Null when the ad carries no analytics data.
     */
    @Nullable
    Object getAdSourceHolder();
}
