/*
 * Layout listener that sizes the media view of a native ad to a 1.91:1 ratio from its laid-out
 * width and then loads the main image into it.
 */
package ad.nativead2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.image.ViewImageHelper;

public final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NativeAdContainer adView;
    public final NativeAdBinder holder;

    public AspectRatioLayoutListener(NativeAdBinder holder, NativeAdContainer adView) {
        this.holder = holder;
        this.adView = adView;
    }

    @Override
    public final void onGlobalLayout() {
        final View mediaView = holder.nativeAdHolder.mediaView;
        // 媒体图片，宽高比 1.91:1
        final ViewGroup.LayoutParams imageParams = mediaView.getLayoutParams();
        // A width of 1080 gives a height of 565; before layout the width is 0, so the height is 0.
        imageParams.height = (int) (mediaView.getWidth() / 1.91f);
        mediaView.setLayoutParams(imageParams);
        // Stays registered until a real height is set, so every layout pass until then also loads
        // the image again.
        if (imageParams.height > 1) {
            mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        final String imageUrl = adView.mainImageUrl;
        ViewImageHelper.loadAdImage(holder.nativeAdHolder.mediaView, imageUrl);
    }

}
