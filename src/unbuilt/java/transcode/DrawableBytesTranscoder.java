/*
 * Converts a drawable into bytes by checking its runtime type. A bitmap drawable has its bitmap
 * wrapped as a pooled resource and JPEG-encoded by the bitmap transcoder. A GIF drawable is passed
 * to the GIF transcoder, which returns its already-encoded data. Any other drawable yields null,
 * so callers must handle a missing result. The pool and both transcoders are supplied once through
 * the constructor and reused for every call.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.media.DecodedBitmap;
import options.DecodeOptions;
import pool.BitmapPool;
import resource.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable}s into byte arrays.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull BitmapToBytesTranscoder bitmapTranscoder,
                                   @NonNull GifDrawableBytesTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public final Resource<byte[]> transcode(@NonNull Resource<Drawable> drawable, @NonNull DecodeOptions options) {
        final Drawable main = drawable.get();
        if (main instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) main).getBitmap();
            // The bitmap transcoder recycles the resource it is given, so it recycles this new
            // wrapper rather than the caller's drawable resource.
            Resource<Bitmap> resource = DecodedBitmap.of(bitmap, bitmapPool);

            return bitmapTranscoder.transcode(resource, options);
        } else if (main instanceof GifDrawable) {
            // The instanceof check above is what lets this raw cast succeed. The caller's resource
            // is passed on without being wrapped.
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) drawable, options);
        }

        // Drawables that are neither bitmap nor GIF produce no bytes.
        return null;
    }
}
