/*
 * Encodes a bitmap resource as JPEG at quality 100 and returns the encoded bytes as a resource.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;
import options.DecodeOptions;
import resource.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays.
 */
public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    @NonNull
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Nullable
    @Override
    public final Resource<byte[]> transcode(@NonNull Resource<Bitmap> bitmap, @NonNull DecodeOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency in the bitmap is lost in the output.
        bitmap.get().compress(format, quality, os);
        // The input resource is recycled once its pixels are written, so callers must not use it
        // afterwards.
        bitmap.recycle();

        return new BytesResource(os.toByteArray());
    }
}
