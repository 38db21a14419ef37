/*
 * Carries the configuration payload of a request response: an app id, a list of ControllerData
 * entries, a free-form config object, an ip_country string and an optional global config object.
 * Both config fields are kept as raw Gson JsonObject trees rather than mapped classes, so callers
 * read their keys themselves and must handle null, as the Nullable getters signal. Nothing here
 * checks or converts values; Gson fills the fields directly from the JSON keys named in the
 * annotations.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ConfigureData {

    @SerializedName("app_id")
    private int appid;

    /**
     * Each element holds one placement's settings and ad list; null when the JSON has no
     * "controller" array.
     */
    @SerializedName("controller")
    private List<ControllerData> controller;

    @SerializedName("config")
    private JsonObject config;

    @SerializedName("ip_country")
    private String ipCountry;

    /**
     * 全局级别配置
     */
    @SerializedName("config_global")
    @Nullable
    private JsonObject configGlobal;

    public int getAppid() {
        return appid;
    }

    @Nullable
    public JsonObject getConfig() {
        return config;
    }

    @Nullable
    public JsonObject getConfigGlobal() {
        return configGlobal;
    }

    public List<ControllerData> getController() {
        return controller;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setConfig(JsonObject config) {
        this.config = config;
    }

    public void setConfigGlobal(JsonObject configGlobal) {
        this.configGlobal = configGlobal;
    }

    public void setController(List<ControllerData> controller) {
        this.controller = controller;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfigureData{" +
                "appid=" + appid +
                ", controller=" + controller +
                ", config=" + config +
                ", ipCountry='" + ipCountry + '\'' +
                ", configGlobal=" + configGlobal +
                '}';
    }
}
