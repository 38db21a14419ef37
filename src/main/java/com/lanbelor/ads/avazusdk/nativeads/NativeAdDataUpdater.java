/*
 * Copies a successful response's fields into the controller's NativeAdData on the executor, then
 * moves the controller to loaded, so the success notice comes after the writes.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.text.TextUtils;

import com.lanbelor.ads.avazusdk.data.SimpleAdData;

/**
 * 更新广告数据
 */

public final class NativeAdDataUpdater implements Runnable {

    public final NativeAdController.NativeAdResponseCallback controllerCallback;
    public final SimpleAdData adData;

    public NativeAdDataUpdater(NativeAdController.NativeAdResponseCallback nativeAdResponseCallback, SimpleAdData simpleAdData) {
        this.controllerCallback = nativeAdResponseCallback;
        this.adData = simpleAdData;
    }

    @Override
    public void run() {
        NativeAdController controller = controllerCallback.controller;
        // 优先使用大图，没有时退回到图标
        String imageUrl = !TextUtils.isEmpty(adData.getAdLargePic()) ? adData.getAdLargePic()
                : !TextUtils.isEmpty(adData.getAdIcon()) ? adData.getAdIcon() : "";
        NativeAdData data = controller.data;
        // Example: an empty large picture and an icon of "a.png" give a mainImageUrl of "a.png",
        // and both empty give "". The icon field is copied as is.
        data.mainImageUrl = imageUrl;
        data.iconImageUrl = adData.getAdIcon();
        data.title = adData.getAdTitle();
        data.text = adData.getAdDesc();
        data.callToAction = adData.getActionText();
        data.clickUrl = adData.getClickUrl();
        // Done last. If the ad was destroyed in the meantime, the fields are still written, but
        // state 3 ignores this move and no success is posted.
        controller.attemptStateTransition(2);
    }
}
