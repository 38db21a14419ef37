/*
 * Runnable that reports a banner ad request with the holder's adView. The listener is read when it
 * runs, so a null listener is skipped.
 */
package ads.banner;

import com.lanbelor.ads.avazusdk.base.AdListener;

public final class AdRequestTask implements Runnable {
    public final BannerAdLoader holder;

    public AdRequestTask(BannerAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final AdListener listener = this.holder.listener;
        if (listener != null) {
            listener.onAdRequest(this.holder.adView);
        }
    }
}
