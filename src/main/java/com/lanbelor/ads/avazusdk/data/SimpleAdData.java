/*
 * A flat view of one ad that the AdData conversions fill and that can pass between Android
 * components as a Parcelable. It carries two picture URLs, icon, title, description, action text
 * and click link. writeToParcel and the Parcel constructor move these seven strings in one fixed
 * order, and CREATOR hands that constructor to the framework. getActionText replaces an empty
 * value with a default.
 */
package com.lanbelor.ads.avazusdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

/**
 * Description: 抹平数据对象，简化逻辑的公共数据实体类。
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SimpleAdData implements Parcelable{

    /**
     * Description: 广告大图
     */
    private String adLargePic;
    /**
     * Description: 广告小图
     */
    private String adSmallPic;
    /**
     * Description: 广告icon
     */
    private String adIcon;
    /**
     * Description: 广告标题
     */
    private String adTitle;
    /**
     * Description: 广告描述
     */
    private String adDesc;
    /**
     * Description: 广告行动按钮文字
     */
    private String actionText;
    /**
     * Description: 广告点击跳转链接
     */
    private String clickUrl;

    public SimpleAdData() {
    }

    /**
     * Replaces a null or empty value with "Learn more" and stores it in the field. After the first
     * call the field is no longer empty, so a later writeToParcel sends the default rather than
     * the original null.
     */
    public String getActionText() {
        if (TextUtils.isEmpty(actionText)) {
            actionText = "Learn more";
        }
        return actionText;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdLargePic() {
        return adLargePic;
    }

    public String getAdSmallPic() {
        return adSmallPic;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Description: 判断是否有图片URL {@link #adLargePic} 或者 {@link #adSmallPic}
     * @return true 有图片地址数据
     */
    public boolean hasPic() {
        // Empty strings count the same as null, so a picture URL of "" does not make this true.
        return !TextUtils.isEmpty(adLargePic) || !TextUtils.isEmpty(adSmallPic);
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdLargePic(String adLargePic) {
        this.adLargePic = adLargePic;
    }

    public void setAdSmallPic(String adSmallPic) {
        this.adSmallPic = adSmallPic;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads field for field. Swapping two writes would
        // swap those values when the object is rebuilt.
        dest.writeString(this.adLargePic);
        dest.writeString(this.adSmallPic);
        dest.writeString(this.adIcon);
        dest.writeString(this.adTitle);
        dest.writeString(this.adDesc);
        dest.writeString(this.actionText);
        dest.writeString(this.clickUrl);
    }

    /**
     * Required by Parcelable. createFromParcel rebuilds one object through the Parcel constructor,
     * and newArray supplies a typed array of the requested size.
     */
    public static final Parcelable.Creator<SimpleAdData> CREATOR = new Parcelable.Creator<SimpleAdData>() {
        @Override
        public SimpleAdData createFromParcel(Parcel source) {
            return new SimpleAdData(source);
        }

        @Override
        public SimpleAdData[] newArray(int size) {
            return new SimpleAdData[size];
        }
    };

    /**
     * Reads the seven strings in the order writeToParcel wrote them. A null written for any field
     * comes back as null.
     */
    public SimpleAdData(Parcel in) {
        this.adLargePic = in.readString();
        this.adSmallPic = in.readString();
        this.adIcon = in.readString();
        this.adTitle = in.readString();
        this.adDesc = in.readString();
        this.actionText = in.readString();
        this.clickUrl = in.readString();
    }
}
