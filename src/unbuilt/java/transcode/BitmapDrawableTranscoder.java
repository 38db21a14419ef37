/*
 * Wraps a bitmap resource in a DrawableResource built with the stored Resources. No pixels are
 * copied or re-encoded here.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.DrawableResource;
import options.DecodeOptions;
import resource.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
    public final Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> bitmap, @NonNull DecodeOptions options) {
        // A null input yields null rather than an exception, despite the non-null annotation.
        return bitmap == null ? null : new DrawableResource(resources, bitmap);
    }
}
