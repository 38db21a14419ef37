/*
 * Forwards an ad click to the controller's listener when run. The listener is read at run time,
 * not at construction, and a null listener makes the run do nothing.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import com.lanbelor.ads.avazusdk.base.AdListener;

public final class AdClickTask
implements Runnable {
    public final NativeAdController ad;

    public AdClickTask(NativeAdController ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdListener listener = this.ad.adListener;
        if (listener != null) {
            listener.onAdClicked(this.ad.ad);
        }
    }
}
