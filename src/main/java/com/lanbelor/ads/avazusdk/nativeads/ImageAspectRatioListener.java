/*
 * Sets an image view's height from its measured width once layout has run, so the image keeps a
 * fixed wide aspect ratio. It stays registered as a global layout listener until the computed
 * height is usable.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import landavik.click.LandavikLogger;

import java.util.logging.Level;

public final class ImageAspectRatioListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageView imageView;

    public ImageAspectRatioListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onGlobalLayout() {
        ImageView imageView = this.imageView;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int measuredWidth = imageView.getMeasuredWidth();
        LandavikLogger.logger.log(Level.FINE, "change view size width:" + measuredWidth, (Throwable) null);
        // Height follows the width at a 1.91:1 aspect ratio
        layoutParams.height = (int) (measuredWidth / 1.91f);
        imageView.setLayoutParams(layoutParams);
        int height = layoutParams.height;
        // Removal waits for a height above 1, so that a view not yet measured keeps the listener
        // for the next layout pass. For example, width 0 gives height 0 and width 3 gives 1 (3 /
        // 1.91 ≈ 1.57, truncated), and both keep it; width 382 gives 200, which removes it.
        if (height > 1) {
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
