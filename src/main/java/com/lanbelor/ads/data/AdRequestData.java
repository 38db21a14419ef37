/*
 * Wraps a configuration request response as Gson reads it: a status string, an integer error code
 * and the ConfigureData payload found under the JSON key "data". The accessors are plain getters
 * and setters with no conversion.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdRequestData {

    //字符串  请求状态
    @SerializedName("status")
    private String status;
    //错误码
    @SerializedName("errno")
    private int errno;
    /**
     * Stays null when the response JSON carries no "data" object.
     */
    @SerializedName("data")
    private ConfigureData configure;

    public ConfigureData getConfigure() {
        return configure;
    }

    public int getErrno() {
        return errno;
    }

    public String getStatus() {
        return status;
    }

    public void setConfigure(ConfigureData configure) {
        this.configure = configure;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AdRequestData{" +
                "status='" + status + '\'' +
                ", errno=" + errno +
                ", configure=" + configure +
                '}';
    }
}
