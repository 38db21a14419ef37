/*
 * Runnable posted when a native load starts; it reads the controller's listener at run time and
 * calls onAdRequest, or does nothing if no listener is set.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import com.lanbelor.ads.avazusdk.base.AdListener;

public final class AdRequestNotifier implements Runnable {

    public final NativeAdController controller;

    public AdRequestNotifier(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdListener listener = controller.adListener;
        if (listener != null)
            listener.onAdRequest(controller.ad);
    }
}
