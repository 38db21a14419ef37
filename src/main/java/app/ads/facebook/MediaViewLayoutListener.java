/*
 * Ties a MediaView's height to its width after each layout pass, and removes itself once a height
 * above 1 has been set.
 */
package app.ads.facebook;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.facebook.ads.MediaView;
import com.lanbelor.ads.utils.AdLogger;

public final class MediaViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MediaView mediaView;

    public MediaViewLayoutListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onGlobalLayout() {
        MediaView mainMediaViewFinal = mediaView;
        ViewGroup.LayoutParams lp = mainMediaViewFinal.getLayoutParams();

        int width = mainMediaViewFinal.getWidth();
        AdLogger.debug("FacebookAdRender：change media view size width:" + width);

        // The height is the width divided by 1.91, truncated; for example, a width of 191 gives
        // 100. A width of 0 gives 0, so the listener stays registered until a later layout pass.
        int height = (int) (width / 1.91f);

        lp.height = height;
        mainMediaViewFinal.setLayoutParams(lp);

        if (lp.height > 1) {
            mainMediaViewFinal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

    }
}
