/*
 * Click handler put on the call-to-action view when no clickable views are given. It tracks the
 * current click URL and queues an AdClickTask, exactly as AdViewClickListener does.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.view.View;

import landavik.click.AdClickHandler;
import landavik.click.AdExecutors;

public final class CallToActionClickListener implements View.OnClickListener {

    public final NativeAdController controller;

    public CallToActionClickListener(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        new AdClickHandler(controller.context).trackClick(controller.data.clickUrl);
        AdExecutors.EXECUTOR.execute(new AdClickTask(controller));
    }
}
