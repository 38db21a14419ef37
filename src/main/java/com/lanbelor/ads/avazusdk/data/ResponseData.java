/*
 * Holds the ad server's JSON reply as Gson maps it: a numeric code, a message, and one AdData read
 * from the "ad_data" key. AdData's nested Creatives holds lists of picture URLs keyed by size,
 * such as "300x250". Callers check isSuccess before reading getAdData. They then call one of
 * AdData's three conversions to flatten the ad into a SimpleAdData for a banner, interstitial or
 * native layout. Each conversion draws picture URLs at random from the size lists it needs, copies
 * icon, title, description and action text, and picks the click link. AdData can also be rebuilt
 * from a Parcel, but that path leaves creatives null, so the conversions then yield no pictures.
 */
package com.lanbelor.ads.avazusdk.data;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

/**
 * Description: 这个是用来描述网络请求返回的json对象
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResponseData {

    /**
     * Description: 服务器返回code
     */
    private long code;
    /**
     * Description: 服务器返回message
     */
    private String message;

    /**
     * Description: 服务器返回广告数据
     */
    @SerializedName("ad_data")
    private AdData adData;

    public ResponseData() {
    }

    public AdData getAdData() {
        return adData;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only a code of exactly 1 counts as success. Any other value is a failure, including the
     * default 0 left when the reply carries no code.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // adData is expanded through AdData.toString, which in turn prints every Creatives list,
        // so this output grows with the number of picture URLs.
        return "ResponseData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", adData=" + adData +
                '}';
    }

    /**
     * One ad as the server sends it. Gson matches these field names directly against the JSON
     * keys, so renaming a field stops it from being filled unless a SerializedName with the old
     * key is added. campaignid and canpreclick are ints and stay 0 when absent; every other field
     * is a string that stays null when absent.
     */
    @Keep
    public static class AdData {
        private String appcategory;
        private String appinstalls;
        private String apprating;
        private String appreviewnum;
        private String appsize;
        private String call_to_action;
        private String campaigndesc;
        private int campaignid;
        private int canpreclick;
        private String clkurl;
        private String clkurlhttps;
        private String connectiontype;
        private String convflow;
        private String countries;
        /**
         * Null when the reply has no creatives object, and always null for an AdData built from a
         * Parcel, since that constructor never reads it. Each conversion checks it before touching
         * any picture list.
         */
        private Creatives creatives;
        private String description;
        private String devicetype;
        private String enforcedv;
        private String icon;
        private String incent;
        private String market;
        private String minosv;
        private String os;
        private String payout;
        private String pkgid;
        private String pkgname;
        private String title;

        /**
         * Reads 24 strings and two ints in a fixed order, with the ints after campaigndesc.
         * Whatever wrote the Parcel must have used exactly this order and these types, or every
         * later field shifts and gets the wrong value. creatives is not read, so it stays null.
         */
        public AdData(Parcel source) {
            appcategory = source.readString();
            appinstalls = source.readString();
            apprating = source.readString();
            appreviewnum = source.readString();
            appsize = source.readString();
            campaigndesc = source.readString();
            campaignid = source.readInt();
            canpreclick = source.readInt();
            clkurl = source.readString();
            clkurlhttps = source.readString();
            connectiontype = source.readString();
            convflow = source.readString();
            countries = source.readString();
            description = source.readString();
            devicetype = source.readString();
            enforcedv = source.readString();
            icon = source.readString();
            incent = source.readString();
            market = source.readString();
            minosv = source.readString();
            os = source.readString();
            payout = source.readString();
            pkgid = source.readString();
            pkgname = source.readString();
            title = source.readString();
            // call_to_action is read last even though it is declared after appsize. Any writer
            // must therefore put it at the end, not in declaration order.
            call_to_action = source.readString();
        }

        public String getAppcategory() {
            return appcategory;
        }

        public String getAppinstalls() {
            return appinstalls;
        }

        public String getApprating() {
            return apprating;
        }

        public String getAppreviewnum() {
            return appreviewnum;
        }

        public String getAppsize() {
            return appsize;
        }

        public String getCall_to_action() {
            return call_to_action;
        }

        public String getCampaigndesc() {
            return campaigndesc;
        }

        public int getCampaignid() {
            return campaignid;
        }

        public int getCanpreclick() {
            return canpreclick;
        }

        public String getClkurl() {
            return clkurl;
        }

        public String getClkurlhttps() {
            return clkurlhttps;
        }

        public String getConnectiontype() {
            return connectiontype;
        }

        public String getConvflow() {
            return convflow;
        }

        public String getCountries() {
            return countries;
        }

        public Creatives getCreatives() {
            return creatives;
        }

        public String getDescription() {
            return description;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public String getEnforcedv() {
            return enforcedv;
        }

        public String getIcon() {
            return icon;
        }

        public String getIncent() {
            return incent;
        }

        public String getMarket() {
            return market;
        }

        public String getMinosv() {
            return minosv;
        }

        public String getOs() {
            return os;
        }

        public String getPayout() {
            return payout;
        }

        public String getPkgid() {
            return pkgid;
        }

        public String getPkgname() {
            return pkgname;
        }

        public String getTitle() {
            return title;
        }

        public void setAppcategory(String appcategory) {
            this.appcategory = appcategory;
        }

        public void setAppinstalls(String appinstalls) {
            this.appinstalls = appinstalls;
        }

        public void setApprating(String apprating) {
            this.apprating = apprating;
        }

        public void setAppreviewnum(String appreviewnum) {
            this.appreviewnum = appreviewnum;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public void setCall_to_action(String call_to_action) {
            this.call_to_action = call_to_action;
        }

        public void setCampaigndesc(String campaigndesc) {
            this.campaigndesc = campaigndesc;
        }

        public void setCampaignid(int campaignid) {
            this.campaignid = campaignid;
        }

        public void setCanpreclick(int canpreclick) {
            this.canpreclick = canpreclick;
        }

        public void setClkurl(String clkurl) {
            this.clkurl = clkurl;
        }

        public void setClkurlhttps(String clkurlhttps) {
            this.clkurlhttps = clkurlhttps;
        }

        public void setConnectiontype(String connectiontype) {
            this.connectiontype = connectiontype;
        }

        public void setConvflow(String convflow) {
            this.convflow = convflow;
        }

        public void setCountries(String countries) {
            this.countries = countries;
        }

        public void setCreatives(Creatives creatives) {
            this.creatives = creatives;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public void setEnforcedv(String enforcedv) {
            this.enforcedv = enforcedv;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIncent(String incent) {
            this.incent = incent;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setMinosv(String minosv) {
            this.minosv = minosv;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setPayout(String payout) {
            this.payout = payout;
        }

        public void setPkgid(String pkgid) {
            this.pkgid = pkgid;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Builds banner data. The large picture is one random URL from the 300x250 list, the small
         * picture one random URL from the 320x50 list. The two picks are independent. A missing or
         * empty list leaves its picture null, so hasPic on the result is false only when both
         * lists give nothing. Text fields are copied as they are, so the action text default is
         * applied later by SimpleAdData.getActionText, not here.
         */
        public SimpleAdData toSimpleBannerAdData() {
            SimpleAdData data = new SimpleAdData();
            if (creatives != null) {
                List<String> pic_300x250 = creatives.getPic_300x250();
                List<String> pic_320x50 = creatives.getPic_320x50();
                // A fresh Random on each call. Repeated conversions of the same ad may choose
                // different pictures whenever a size list holds more than one URL.
                Random random = new Random();
                if (pic_300x250 != null && pic_300x250.size() > 0) {
                    // With three URLs, nextInt(3) yields 0, 1 or 2, each a valid index. The size
                    // check above keeps nextInt from receiving 0, which would throw
                    // IllegalArgumentException.
                    data.setAdLargePic(pic_300x250.get(random.nextInt(pic_300x250.size())));
                }
                if (pic_320x50 != null && pic_320x50.size() > 0) {
                    data.setAdSmallPic(pic_320x50.get(random.nextInt(pic_320x50.size())));
                }
            }
            data.setAdIcon(icon);
            data.setAdTitle(title);
            data.setAdDesc(description);
            data.setActionText(call_to_action);
            // Prefers the https link. Falls back to clkurl when clkurlhttps is null or empty;
            // clkurl may itself be null, so the result can have no click URL.
            if (TextUtils.isEmpty(clkurlhttps)) {
                data.setClickUrl(clkurl);
            } else {
                data.setClickUrl(clkurlhttps);
            }

            return data;
        }

        /**
         * Builds interstitial data. The large picture comes from the 320x480 list and the small
         * one from the 300x250 list, each chosen at random and left null when its list is missing
         * or empty. Text fields and the click-link choice follow the same rules as the banner
         * conversion.
         */
        public SimpleAdData toSimpleInterstitialAdData() {
            SimpleAdData data = new SimpleAdData();
            if (creatives != null) {
                List<String> pic_320x480 = creatives.getPic_320x480();
                List<String> pic_300x250 = creatives.getPic_300x250();
                Random random = new Random();
                if (pic_320x480 != null && pic_320x480.size() > 0) {
                    data.setAdLargePic(pic_320x480.get(random.nextInt(pic_320x480.size())));
                }
                // The small picture is picked independently of the large one, so one can be set
                // while the other stays null.
                if (pic_300x250 != null && pic_300x250.size() > 0) {
                    data.setAdSmallPic(pic_300x250.get(random.nextInt(pic_300x250.size())));
                }
            }
            data.setAdIcon(icon);
            data.setAdTitle(title);
            data.setAdDesc(description);
            data.setActionText(call_to_action);
            if (TextUtils.isEmpty(clkurlhttps)) {
                data.setClickUrl(clkurl);
            } else {
                data.setClickUrl(clkurlhttps);
            }
            return data;
        }

        /**
         * Builds native data from the 300x250 list alone. One random URL fills both picture slots,
         * and the text and click link follow the same rules as the other conversions.
         */
        public SimpleAdData toSimpleNativeAdData() {
            SimpleAdData data = new SimpleAdData();
            if (creatives != null) {
                List<String> pic_300x250 = creatives.getPic_300x250();
                Random random = new Random();
                //只有大图
                if (pic_300x250 != null && pic_300x250.size() > 0) {
                    data.setAdLargePic(pic_300x250.get(random.nextInt(pic_300x250.size())));
                    // Small mirrors large, so a layout reading either slot shows the same picture.
                    // If the 300x250 list is null or empty, both slots stay null and hasPic on the
                    // result returns false.
                    data.setAdSmallPic(data.getAdLargePic());
                }
            }
            data.setAdIcon(icon);
            data.setAdTitle(title);
            data.setAdDesc(description);
            data.setActionText(call_to_action);
            // Same click-link choice as the other conversions: the https link unless it is null or
            // empty.
            if (TextUtils.isEmpty(clkurlhttps)) {
                data.setClickUrl(clkurl);
            } else {
                data.setClickUrl(clkurlhttps);
            }
            return data;
        }

        @Override
        public String toString() {
            // Fields are printed in declaration order, except call_to_action, which comes last.
            // Nested creatives is printed through Creatives.toString.
            return "AdData{" +
                    "appcategory='" + appcategory + '\'' +
                    ", appinstalls='" + appinstalls + '\'' +
                    ", apprating='" + apprating + '\'' +
                    ", appreviewnum='" + appreviewnum + '\'' +
                    ", appsize='" + appsize + '\'' +
                    ", campaigndesc='" + campaigndesc + '\'' +
                    ", campaignid=" + campaignid +
                    ", canpreclick=" + canpreclick +
                    ", clkurl='" + clkurl + '\'' +
                    ", clkurlhttps='" + clkurlhttps + '\'' +
                    ", connectiontype='" + connectiontype + '\'' +
                    ", convflow='" + convflow + '\'' +
                    ", countries='" + countries + '\'' +
                    ", creatives=" + creatives +
                    ", description='" + description + '\'' +
                    ", devicetype='" + devicetype + '\'' +
                    ", enforcedv='" + enforcedv + '\'' +
                    ", icon='" + icon + '\'' +
                    ", incent='" + incent + '\'' +
                    ", market='" + market + '\'' +
                    ", minosv='" + minosv + '\'' +
                    ", os='" + os + '\'' +
                    ", payout='" + payout + '\'' +
                    ", pkgid='" + pkgid + '\'' +
                    ", pkgname='" + pkgname + '\'' +
                    ", title='" + title + '\'' +
                    ", call_to_action='" + call_to_action + '\'' +
                    '}';
        }

        /**
         * Picture URL lists grouped by pixel size. Each SerializedName maps a JSON key such as
         * "320x50" onto a field, because such keys cannot be Java identifiers. A list is null when
         * its key is absent from the reply. Of these lists, the conversions above read only
         * 300x250, 320x480 and 320x50.
         */
        @Keep
        public static class Creatives {
            @SerializedName("1024x768")
            private List<String> pic_1024x768;
            @SerializedName("1280x720")
            private List<String> pic_1280x720;
            @SerializedName("160x600")
            private List<String> pic_160x600;
            @SerializedName("300x250")
            private List<String> pic_300x250;
            @SerializedName("320x480")
            private List<String> pic_320x480;
            @SerializedName("320x50")
            private List<String> pic_320x50;
            @SerializedName("480x320")
            private List<String> pic_480x320;
            @SerializedName("728x90")
            private List<String> pic_728x90;
            @SerializedName("768x1024")
            private List<String> pic_768x1024;

            public List<String> getPic_1024x768() {
                return pic_1024x768;
            }

            public List<String> getPic_1280x720() {
                return pic_1280x720;
            }

            public List<String> getPic_160x600() {
                return pic_160x600;
            }

            public List<String> getPic_300x250() {
                return pic_300x250;
            }

            public List<String> getPic_320x480() {
                return pic_320x480;
            }

            public List<String> getPic_320x50() {
                return pic_320x50;
            }

            public List<String> getPic_480x320() {
                return pic_480x320;
            }

            public List<String> getPic_728x90() {
                return pic_728x90;
            }

            public List<String> getPic_768x1024() {
                return pic_768x1024;
            }

            public void setPic_1024x768(List<String> pic_1024x768) {
                this.pic_1024x768 = pic_1024x768;
            }

            public void setPic_1280x720(List<String> pic_1280x720) {
                this.pic_1280x720 = pic_1280x720;
            }

            public void setPic_160x600(List<String> pic_160x600) {
                this.pic_160x600 = pic_160x600;
            }

            public void setPic_300x250(List<String> pic_300x250) {
                this.pic_300x250 = pic_300x250;
            }

            public void setPic_320x480(List<String> pic_320x480) {
                this.pic_320x480 = pic_320x480;
            }

            public void setPic_320x50(List<String> pic_320x50) {
                this.pic_320x50 = pic_320x50;
            }

            public void setPic_480x320(List<String> pic_480x320) {
                this.pic_480x320 = pic_480x320;
            }

            public void setPic_728x90(List<String> pic_728x90) {
                this.pic_728x90 = pic_728x90;
            }

            public void setPic_768x1024(List<String> pic_768x1024) {
                this.pic_768x1024 = pic_768x1024;
            }

            @Override
            public String toString() {
                // Lists print through their own toString, and absent ones show as null.
                return "Creatives{" +
                        "pic_1024x768=" + pic_1024x768 +
                        ", pic_1280x720=" + pic_1280x720 +
                        ", pic_160x600=" + pic_160x600 +
                        ", pic_300x250=" + pic_300x250 +
                        ", pic_320x480=" + pic_320x480 +
                        ", pic_320x50=" + pic_320x50 +
                        ", pic_480x320=" + pic_480x320 +
                        ", pic_728x90=" + pic_728x90 +
                        ", pic_768x1024=" + pic_768x1024 +
                        '}';
            }
        }
    }
}
