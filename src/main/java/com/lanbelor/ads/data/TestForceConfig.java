/*
 * Holds two test overrides that arrive as text and are interpreted only when read; AdData exposes
 * an instance through getTestForceConfig.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TestForceConfig implements Serializable {

    @SerializedName("force_load_success_to_failure")
    private String forceLoadSuccess2Failure;

    @SerializedName("force_load_success_delay")
    private String forceLoadSuccessDelay;

    /**
     * Only the exact text "1" gives true; null, "true" or " 1" give false.
     */
    public boolean getForceLoadSuccess2Failure() {
        boolean ret = false;
        if ("1".equals(forceLoadSuccess2Failure)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Null or non-numeric text leaves 0, and negative values are clamped to 0, so "-5" gives 0 and
     * "200" gives 200.
     */
    public long getForceLoadSuccessDelay() {
        long ret = 0;
        try {
            ret = Long.parseLong(forceLoadSuccessDelay);
        } catch (Exception e) {

        }
        if (ret < 0) ret = 0;
        return ret;
    }

    public void setForceLoadSuccess2Failure(String forceLoadSuccess2Failure) {
        this.forceLoadSuccess2Failure = forceLoadSuccess2Failure;
    }

    public void setForceLoadSuccessDelay(String forceLoadSuccessDelay) {
        this.forceLoadSuccessDelay = forceLoadSuccessDelay;
    }
}
