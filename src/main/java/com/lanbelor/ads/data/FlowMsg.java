/*
 * Holds one text set for a flow ad: a language tag, title, description and button label. It is
 * filled from JSON by Gson or carried in a Parcel as one element of the message list in
 * FlowAdData. Every field is a string and the class adds no checks or conversion. It is also
 * Serializable, so a serialization copy of FlowAdData includes each message.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FlowMsg implements Parcelable, Serializable {

    //文案语言, 字符串
    @SerializedName("lan")
    private String language;

    //Flow广告标题
    @SerializedName("title")
    private String title;

    //Flow广告描述
    @SerializedName("desc")
    private String desc;

    //按钮文案
    @SerializedName("call_to_action")
    private String callToAction;

    /**
     * Used by the FlowAdData Parcel constructor to rebuild each list element.
     */
    public static final Creator<FlowMsg> CREATOR = new Creator<FlowMsg>() {
        @Override
        public FlowMsg createFromParcel(Parcel source) {
            return new FlowMsg(source);
        }

        @Override
        public FlowMsg[] newArray(int size) {
            return new FlowMsg[size];
        }
    };

    /**
     * Field order here must match writeToParcel exactly; a string written as null is read back as
     * null.
     */
    public FlowMsg(Parcel in) {
        language = in.readString();
        title = in.readString();
        desc = in.readString();
        callToAction = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is language, title, desc, callToAction, mirroring the Parcel constructor; changing
        // one side alone swaps field values.
        dest.writeString(language);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(callToAction);
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDesc() {
        return desc;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "FlowMsg{" +
                "language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", callToAction='" + callToAction + '\'' +
                '}';
    }
}
