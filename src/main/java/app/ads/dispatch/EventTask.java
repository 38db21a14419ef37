/*
 * A Runnable that delivers one event-side callback on the main thread for ActionDispatcher. Mode 0
 * sends onRewarded to the dispatcher's adTarget, and any other mode sends onAdClicked.
 */
package app.ads.dispatch;

import ad.Ad2;

public final class EventTask implements Runnable {

    public final int mode;
    public final ActionDispatcher owner;
    public final Ad2 event;

    public EventTask(ActionDispatcher owner, Ad2 event, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.adTarget.onRewarded(event);
                break;
            default:
                owner.adTarget.onAdClicked(event);
                break;
        }
    }
}
