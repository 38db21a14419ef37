/*
 * Runs a scheduled refresh: initAd builds a new NativeAd, and then a new load starts.
 */
package app.ads.facebook;

public final class DelayedPrepareTask implements Runnable {
    public final FacebookNativeAd ad;

    public DelayedPrepareTask(FacebookNativeAd ad) {

        this.ad = ad;
    }

    @Override
    public void run() {
        ad.initAd();
        ad.loadAd("");
    }
}
