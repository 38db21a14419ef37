/*
 * Click handler for views the app registers. Each click tracks the ad's click URL, read at click
 * time, and then queues an AdClickTask for the controller on the shared executor.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.view.View;

import landavik.click.AdClickHandler;
import landavik.click.AdExecutors;

public final class AdViewClickListener implements View.OnClickListener {

    public final NativeAdController controller;

    public AdViewClickListener(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        new AdClickHandler(controller.context).trackClick(controller.data.clickUrl);
        AdExecutors.EXECUTOR.execute(new AdClickTask(controller));
    }
}
