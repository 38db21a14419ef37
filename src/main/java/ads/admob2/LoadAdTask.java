/*
 * Wraps one native ad so that running this task calls its loadAd.
 */
package ads.admob2;

public final class LoadAdTask implements Runnable {

    public final AdmobNativeAd nativeAd;

    public LoadAdTask(AdmobNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        nativeAd.loadAd();
    }
}
