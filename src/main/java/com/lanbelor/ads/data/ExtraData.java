/*
 * Holds the ecpm value as the text Gson reads from JSON; AdData.getEcpm turns it into a double and
 * gives -1 when it is missing or not numeric.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ExtraData implements Serializable {

    @SerializedName("ecpm")
    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "ExtraData{" +
                "ecpm='" + ecpm + '\'' +
                '}';
    }
}
