/*
 * Holds one ad source entry read by Gson from the JSON keys named in the SerializedName
 * annotations: a platform number, placement and app IDs, a style, optional test overrides, extra
 * data with an ecpm value, and a flow ad payload. Style and ecpm arrive as text and are turned
 * into numbers only when read, with -1 returned when the text is absent or not numeric. The class
 * is Serializable, and the ExtraData, TestForceConfig and FlowAdData it points to are too, so a
 * Java serialization copy carries them along.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AdData implements Serializable {

    //平台ID
    @SerializedName("platform_id")
    private int platform;

    //Placement ID
    @SerializedName("placement_id")
    private String placementId;

    //App ID
    @SerializedName("placement_app_id")
    private String appId;

    //自渲染广告样式
    @SerializedName("ad_style")
    private String adStyle;

    //测试用强制配置
    @SerializedName("test_force_config")
    private TestForceConfig mTestForceConfig;

    @SerializedName("extra_data")
    private ExtraData mExtraData;

    /**
     * Read from the JSON key "data"; no constructor or setter assigns it, so only deserialization
     * fills it.
     */
    @SerializedName("data")
    private FlowAdData flowAdData;

    /**
     * Sets only the three identifying fields; style, test config, extra data and flow data stay
     * null until set or deserialized.
     */
    public AdData(int platform, String placementId, String appId) {
        this.platform = platform;
        this.placementId = placementId;
        this.appId = appId;
    }

    /**
     * Parses adStyle as a decimal int, so "2" gives 2, while null or non-numeric text such as
     * "abc" throws and gives -1 after the stack trace is printed.
     */
    public int getAdStyle() {
        int ret;
        try {
            ret = Integer.valueOf(adStyle);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Gives -1 when there is no ExtraData or when its ecpm text is null or not a number; "1.25"
     * gives 1.25. Parse failures are swallowed without logging.
     */
    public double getEcpm() {
        double ret = -1;
        if (mExtraData != null) {
            try {
                ret = Double.valueOf(mExtraData.getEcpm());
            } catch (Exception e) {

            }
        }
        return ret;
    }

    public ExtraData getExtraData() {
        return mExtraData;
    }

    public FlowAdData getFlowData() {
        return flowAdData;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPlatform() {
        return platform;
    }

    public TestForceConfig getTestForceConfig() {
        return mTestForceConfig;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtraData(ExtraData extraData) {
        this.mExtraData = extraData;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTestForceConfig(TestForceConfig testForceConfig) {
        this.mTestForceConfig = testForceConfig;
    }

    @Override
    public String toString() {
        return "AdData{" +
                "platform=" + platform +
                ", placementId='" + placementId + '\'' +
                ", appId='" + appId + '\'' +
                ", adStyle='" + adStyle + '\'' +
                ", mExtraData=" + mExtraData +
                '}';
    }
}
