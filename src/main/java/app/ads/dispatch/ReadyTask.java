/*
 * A Runnable that delivers load-side results for ActionDispatcher. Mode 0 hands onAdReady to
 * adSink at most once per dispatcher, and any other mode passes onAdLoaded to adTarget.
 */
package app.ads.dispatch;

import ad.Ad2;

public final class ReadyTask implements Runnable {

    public final int mode;
    public final ActionDispatcher owner;
    public final Ad2 event;

    public ReadyTask(ActionDispatcher owner, Ad2 event, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // When these tasks run through runOnUiThread, the check and the set both happen on
                // the main thread. Two queued ready tasks therefore cannot both pass the check.
                if (!owner.outDispatched) {
                    owner.outDispatched = true;
                    owner.adSink.onAdReady(event);
                }
                break;
            default:
                owner.adTarget.onAdLoaded(event);
                break;
        }
    }
}
