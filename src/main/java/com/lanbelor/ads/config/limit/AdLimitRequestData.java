/*
 * Gson model of the limit-strategy response: a status string, an overwrite flag and a data object
 * holding optional impression and click strategies. The impression and click beans keep raw string
 * fields and differ only in the JSON key of their time window. Each converts into a shared
 * LimitStrategy, which parses the strings into numbers on demand. AdLimitManager keeps a converted
 * strategy only when isSuccess holds and its needCheck passes, so the numeric getters run on
 * values already shown to parse.
 */
package com.lanbelor.ads.config.limit;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class AdLimitRequestData {

    /**
     * isSuccess compares this without regard to case; any value other than ok, in any case, fails.
     */
    private String status;//OK
    private String errno;

    @SerializedName("policy_overwrite")
    private String policyOverwrite;//1  已存在的存储数据是否清空

    @SerializedName("data")
    private StrategyBeans strategyBeans;

    /**
     * Each call builds a new LimitStrategy, so setters on the result do not change this bean's
     * string fields.
     */
    public LimitStrategy getClickLimitStrategy(){
        if(strategyBeans==null)return null;
        return strategyBeans.clickLimitStrategy!=null?strategyBeans.clickLimitStrategy.toLimitStrategy():null;
    }

    public LimitStrategy getImpressionLimitStrategy(){
        if(strategyBeans==null)return null;
        return strategyBeans.impressionLimitStrategy!=null?strategyBeans.impressionLimitStrategy.toLimitStrategy():null;
    }

    /**
     * A null or empty status fails before the case-folded compare; for example ok and Ok both
     * pass.
     */
    public boolean isSuccess(){
        return !TextUtils.isEmpty(status)&&"OK".equals(status.toUpperCase());
    }
    /**
     * Only the exact string 1 turns this on; 0, an absent field or any other text keeps existing
     * rows.
     */
    public boolean needOverwrite(){
        return "1".equals(policyOverwrite);
    }
    public void setErrno(String errno) {
        this.errno = errno;
    }
    public void setPolicyOverwrite(String policyOverwrite) {
        this.policyOverwrite = policyOverwrite;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStrategyBeans(StrategyBeans strategyBeans) {
        this.strategyBeans = strategyBeans;
    }

    @Override
    public String toString() {
        return "AdLimitRequestData{" +
                "status='" + status + '\'' +
                ", errno='" + errno + '\'' +
                ", policyOverwrite='" + policyOverwrite + '\'' +
                ", strategyBeans=" + strategyBeans +
                '}';
    }

    @Keep
    public static class StrategyBeans {

        @SerializedName("impression_limit")
        private ImpressionLimitStrategy impressionLimitStrategy;

        @SerializedName("click_limit")
        private ClickLimitStrategy clickLimitStrategy;

        /**
         * Private, so only Gson creates instances, calling it by reflection.
         */
        private StrategyBeans() {}

        public void setClickLimitStrategy(ClickLimitStrategy clickLimitStrategy) {
            this.clickLimitStrategy = clickLimitStrategy;
        }

        public void setImpressionLimitStrategy(ImpressionLimitStrategy impressionLimitStrategy) {
            this.impressionLimitStrategy = impressionLimitStrategy;
        }

        @Override
        public String toString() {
            return "StrategyBeans{" +
                    "impressionLimitStrategy=" + impressionLimitStrategy +
                    ", clickLimitStrategy=" + clickLimitStrategy +
                    '}';
        }
    }

    @Keep
    public static class ImpressionLimitStrategy {
        @SerializedName("limit_status")
        private String limitStatus;//1

        /**
         * The window for counting impressions; after conversion it becomes operatorLimitTime.
         */
        @SerializedName("impression_limit_time")
        private String impressionLimitTime;

        @SerializedName("limit_count")
        private String limitCount;

        /**
         * limit_time is how long a triggered limit lasts, not the counting window.
         */
        @SerializedName("limit_time")
        private String limitDuration;

        @SerializedName("limit_platform")
        private ArrayList<String> limitPlatforms;

        private ImpressionLimitStrategy() {}

        public void setImpressionLimitTime(String impressionLimitTime) {
            this.impressionLimitTime = impressionLimitTime;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        /**
         * impressionLimitTime fills the operatorLimitTime slot, and the same platform list
         * reference is passed along.
         */
        public LimitStrategy toLimitStrategy() {
            return new LimitStrategy(limitStatus, impressionLimitTime, limitCount, limitDuration, limitPlatforms);
        }

        @Override
        public String toString() {
            return "ImpressionLimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", impressionLimitTime='" + impressionLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }

    @Keep
    public static class ClickLimitStrategy {
        @SerializedName("limit_status")
        private String limitStatus;//1

        @SerializedName("click_limit_time")
        private String clickLimitTime;

        @SerializedName("limit_count")
        private String limitCount;

        @SerializedName("limit_time")
        private String limitDuration;

        @SerializedName("limit_platform")
        private ArrayList<String> limitPlatforms;

        private ClickLimitStrategy() {}

        public void setClickLimitTime(String clickLimitTime) {
            this.clickLimitTime = clickLimitTime;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        public LimitStrategy toLimitStrategy() {
            // clickLimitTime fills the operatorLimitTime slot.
            return new LimitStrategy(limitStatus, clickLimitTime, limitCount, limitDuration, limitPlatforms);
        }

        @Override
        public String toString() {
            return "ClickLimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", clickLimitTime='" + clickLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }

    @Keep
    public static class LimitStrategy {
        private String limitStatus;//1
        /**
         * Window in milliseconds: reaching limitCount hits inside it triggers the limit, because
         * AdLimitManager compares it with System.currentTimeMillis differences.
         */
        private String operatorLimitTime;
        private String limitCount;
        private String limitDuration;
        private ArrayList<String> limitPlatforms;

        public LimitStrategy(String limitStatus, String operatorLimitTime, String limitCount, String limitDuration, ArrayList<String> limitPlatforms) {
            this.limitStatus = limitStatus;
            this.operatorLimitTime = operatorLimitTime;
            this.limitCount = limitCount;
            this.limitDuration = limitDuration;
            this.limitPlatforms = limitPlatforms;
        }

        public int getLimitCount() {
            // Capped at 50. A configured 80 yields 50, so at most the 50th hit from the end is
            // compared. A value of 0 or below passes through unchanged.
            return Math.min(Integer.parseInt(limitCount), 50);
        }

        /**
         * Milliseconds a triggered limit lasts; PersistLimitsTask adds it to the start timestamp
         * to find expiry.
         */
        public long getLimitDuration() {
            return Long.parseLong(limitDuration);
        }

        public ArrayList<String> getLimitPlatforms() {
            return limitPlatforms;
        }

        public long getOperatorLimitTime() {
            return Long.parseLong(operatorLimitTime);
        }

        /**
         * The rule is enabled only when status is 1 and all three numbers parse. Example: status 1
         * with limit count 3x prints the stack trace and returns false, and so does a count beyond
         * int range.
         */
        public boolean needCheck() {
            if (!"1".equals(limitStatus)) return false;
            try {
                Long.parseLong(operatorLimitTime);
                Integer.parseInt(limitCount);
                Long.parseLong(limitDuration);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setLimitPlatforms(ArrayList<String> limitPlatforms) {
            this.limitPlatforms = limitPlatforms;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        public void setOperatorLimitTime(String operatorLimitTime) {
            this.operatorLimitTime = operatorLimitTime;
        }

        @Override
        public String toString() {
            return "LimitStrategy{" +
                    "limitStatus='" + limitStatus + '\'' +
                    ", operatorLimitTime='" + operatorLimitTime + '\'' +
                    ", limitCount='" + limitCount + '\'' +
                    ", limitDuration='" + limitDuration + '\'' +
                    ", limitPlatforms=" + limitPlatforms +
                    '}';
        }
    }

}
