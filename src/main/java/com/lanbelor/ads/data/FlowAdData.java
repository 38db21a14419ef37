/*
 * Describes the content of a flow ad: message lists in several languages, a step number, image
 * addresses, a click jump link, a referrer campaign value and a web ad address. It can be filled
 * by Gson from JSON or passed between Android components as a Parcelable. It is also Serializable,
 * so a serialization copy of AdData includes it. The static checks sort an instance by which of
 * webAdUrl and jumpLink are non-empty: a webAdUrl satisfies isWebAd, a jumpLink with no webAdUrl
 * satisfies isSourceSetAd, and either one satisfies isValid.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class FlowAdData implements Parcelable, Serializable {

    //Flow广告文案
    @SerializedName("copywriting")
    private List<FlowMsg> flowMsgList;

    @SerializedName("step")
    private int step;

    //主图地址
    @SerializedName("main_img")
    private String mainImg;

    //背景图地址
    @SerializedName("background_img")
    private String backgroundImg;

    //图标地址
    @SerializedName("icon_img")
    private String iconImg;

    //广告点击跳转链接
    @SerializedName("jump_link")
    private String jumpLink;

    //referrer_campaign
    @SerializedName("referrer_campaign")
    private String referrerCampaign;

    //网页广告地址
    @SerializedName("web_ad_url")
    private String webAdUrl;

    /**
     * Required by the Parcelable contract; hands each Parcel to the Parcel constructor.
     */
    public static final Creator<FlowAdData> CREATOR = new Creator<FlowAdData>() {
        @Override
        public FlowAdData createFromParcel(Parcel source) {
            return new FlowAdData(source);
        }

        @Override
        public FlowAdData[] newArray(int size) {
            return new FlowAdData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only would misalign every read after it. The message list is rebuilt
     * element by element through FlowMsg.CREATOR.
     */
    public FlowAdData(Parcel in) {
        flowMsgList = in.createTypedArrayList(FlowMsg.CREATOR);
        step = in.readInt();
        mainImg = in.readString();
        backgroundImg = in.readString();
        iconImg = in.readString();
        jumpLink = in.readString();
        referrerCampaign = in.readString();
        webAdUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // missing list survives the round trip.
        dest.writeTypedList(flowMsgList);
        dest.writeInt(step);
        dest.writeString(mainImg);
        dest.writeString(backgroundImg);
        dest.writeString(iconImg);
        dest.writeString(jumpLink);
        dest.writeString(referrerCampaign);
        dest.writeString(webAdUrl);
    }

    /**
     * True only when webAdUrl is null or empty and jumpLink is non-empty. With webAdUrl "" and any
     * jumpLink it gives true; with both set it gives false, even though isValid and isWebAd accept
     * that instance. Null input gives false.
     */
    public static boolean isSourceSetAd(@Nullable FlowAdData flowAdData) {
        if (flowAdData == null) {
            return false;
        }
        return TextUtils.isEmpty(flowAdData.getWebAdUrl()) && !TextUtils.isEmpty(flowAdData.getJumpLink());
    }

    /**
     * 检查FlowAdData有效性
     * webAdUrl与jumpLink都为空时视为无效
     */
    public static boolean isValid(@Nullable FlowAdData flowAdData) {
        if (flowAdData == null) {
            return false;
        }
        // TextUtils.isEmpty counts null and "" alike as missing, so at least one non-empty address
        // is needed.
        return !TextUtils.isEmpty(flowAdData.getWebAdUrl()) || !TextUtils.isEmpty(flowAdData.getJumpLink());
    }

    /**
     * A non-empty webAdUrl decides this whatever jumpLink holds; null input gives false.
     */
    public static boolean isWebAd(@Nullable FlowAdData flowAdData) {
        if (flowAdData == null) {
            return false;
        }
        return !TextUtils.isEmpty(flowAdData.getWebAdUrl());
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public List<FlowMsg> getFlowMsgList() {
        return flowMsgList;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getReferrerCampaign() {
        return referrerCampaign;
    }

    public int getStep() {
        return step;
    }

    public String getWebAdUrl() {
        return webAdUrl;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setFlowMsgList(List<FlowMsg> flowMsgList) {
        this.flowMsgList = flowMsgList;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setReferrerCampaign(String referrerCampaign) {
        this.referrerCampaign = referrerCampaign;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWebAdUrl(String webAdUrl) {
        this.webAdUrl = webAdUrl;
    }

    @Override
    public String toString() {
        return "FlowAdData{" +
                "flowMsgList=" + flowMsgList +
                ", step=" + step +
                ", mainImg='" + mainImg + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", iconImg='" + iconImg + '\'' +
                ", jumpLink='" + jumpLink + '\'' +
                ", referrerCampaign='" + referrerCampaign + '\'' +
                ", webAdUrl='" + webAdUrl + '\'' +
                '}';
    }
}
