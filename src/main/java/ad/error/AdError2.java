/*
 * Describes one ad failure. The constructor copies step, type id and platform id from the ad that
 * failed, so they stay readable after the ad is gone. getCacheKey turns code and message into a
 * short key, and toString resolves type and platform names for logs.
 */
package ad.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.Ad2;
import naming.AdTypeNames;
import app.util.CollectionUtils;

public final class AdError2<T extends Ad2> {

    public final int adStep;
    public final int adTypeId;
    public final int adPlatformId;

    public final int errorCode;
    public final String errorMsg;
    @Nullable
    public final T target;


    public AdError2(T target, int errorCode, String errorMsg) {
        this.target = target;
        // With no target, the step is -1 and the type and platform ids are 0.
        this.adStep = target == null ? -1 : target.getAdStep();
        this.adTypeId = target == null ? 0 : target.getAdTypeId();
        this.adPlatformId = target == null ? 0 : target.getAdPlatformId();
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * @param target 广告实例
     * @param errorMsg 错误信息
     * @param <T> 广告
     * @return 广告错误
     */
    public static <T extends Ad2> AdError2 create(@NonNull T target, String errorMsg) {
        // Errors made here always carry code -1.
        return new AdError2(target, -1, errorMsg);
    }

    public final String getCacheKey() {
        // For code 3 and message "no fill" the key is "3__no_fill"; the text is cut to 99
        // characters before spaces become underscores.
        String value = errorCode + "__" + errorMsg;
        if (value.length() > 99) value = value.substring(0, 99);
        return value.replace(" ", "_");
    }

    @Override
    public final String toString() {
        return "AdError{" +
                "mAdStep=" + adStep +
                ", mAdTypeId=" + adTypeId +
                ", mAdTypeName='" + AdTypeNames.getName(adTypeId) + '\'' +
                ", mAdPlatformId=" + adPlatformId +
                ", mAdPlatformName='" + CollectionUtils.getAdPlatformName(adPlatformId) + '\'' +
                ", mErrorCode=" + errorCode +
                ", mErrorMsg='" + errorMsg + '\'' +
                ", mTarget=" + (target == null ? "NULL" : target.getClass().getSimpleName()) +
                '}';
    }

}
