package com.obdator.libpreview.image.views.photo.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import gesture.ZoomAttacher;

/**
 * An ImageView that the user can pinch-zoom and pan through its ZoomAttacher; the view itself
 * always draws with ScaleType.MATRIX, and the scale type set on it decides how the attacher fits
 * the image.
 */
public class PhotoView extends AppCompatImageView {
    public final ZoomAttacher attacher;

    public PhotoView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        attacher = new ZoomAttacher(this);
        // Forces MATRIX on the view itself through super, since setScaleType here now goes to the
        // attacher.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public ScaleType getScaleType() {
        // attacher is still null while the super constructor runs and may call here.
        return attacher == null ? super.getScaleType() : attacher.getScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The super constructor sets a scale type before the attacher exists.
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Guards calls made before the attacher is assigned.
        if (attacher != null) {
            attacher.update();
        }
    }
}
