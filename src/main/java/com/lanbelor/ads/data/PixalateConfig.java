/*
 * Holds two threshold settings that Gson fills from JSON as strings, and hands them out as
 * numbers, with 0 when a value is missing or not numeric.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PixalateConfig {
    @SerializedName("block_threshold")
    private String blockThreshold;

    @SerializedName("upload_impression_threshold")
    private String uploadImpressionThreshold;

    /**
     * Returns 0 for null or unparsable text, so "0.8" gives 0.8 and "abc" gives 0.
     */
    public double getBlockThreshold() {
        try {
            return Double.parseDouble(blockThreshold);
        } catch (Exception ignore) {}
        return 0;
    }

    public float getUploadImpressionThreshold() {
        try {
            return Float.parseFloat(uploadImpressionThreshold);
        } catch (Exception ignore) {}
        return 0;
    }

    public void setBlockThreshold(String blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public void setUploadImpressionThreshold(String uploadImpressionThreshold) {
        this.uploadImpressionThreshold = uploadImpressionThreshold;
    }
}
