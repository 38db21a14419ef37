/*
 * Runnable that reports a banner click with the holder's adView. The listener is read when it
 * runs, so one cleared after posting is skipped.
 */
package ads.banner;

import com.lanbelor.ads.avazusdk.base.AdListener;

public final class AdClickTask implements Runnable {
    public final BannerAdLoader holder;

    public AdClickTask(BannerAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final AdListener listener = this.holder.listener;
        if (listener != null) {
            listener.onAdClicked(this.holder.adView);
        }
    }
}
