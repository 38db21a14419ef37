/*
 * Shared by the rate helper subclasses. A stored 0 is returned as 0, and a negative index passes
 * the length test, so the array read throws.
 */
package app.ads.rate;

import com.lanbelor.ads.AmberAdSdk;

/**
 * 按索引读取全局配置中的系数，缺省或为负时取 1
 */
public abstract class BidPriceProvider {
    public static double getRate(int index) {
        double rate = -1;
        double[] rateCurve = AmberAdSdk.getInstance().getGlobalConfig().a;
        if (rateCurve != null && rateCurve.length > index) {
            rate = rateCurve[index];
        }
        if (rate < 0) {
            rate = 1;
        }
        return rate;
    }
}
