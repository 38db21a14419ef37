/*
 * Runnable that reports a banner load success with the holder's adView. The listener is read when
 * it runs, so a null listener is skipped.
 */
package ads.banner;

import com.lanbelor.ads.avazusdk.base.AdListener;

public final class AdLoadSuccessTask implements Runnable {
    public final BannerAdLoader holder;

    public AdLoadSuccessTask(BannerAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final AdListener listener = this.holder.listener;
        if (listener != null) {
            listener.onAdLoadSuccess(this.holder.adView);
        }
    }
}
