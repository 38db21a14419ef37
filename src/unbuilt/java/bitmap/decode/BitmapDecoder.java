/*
 * Glide-style resource decoder for API 28 and later that turns an ImageDecoder source into a
 * bitmap. decode reads the format, downsample strategy, hardware permission and colour space from
 * the options. It passes them to a BitmapHeaderListener, which configures the platform decoder
 * once the header is read, and wraps the result in a DecodedBitmap. Subclasses must also be
 * BitmapDecoderParams, or the cast in decode throws.
 */
package bitmap.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.media.BitmapDecoderParams;
import app.media.BitmapPool;
import app.media.DecodedBitmap;

import engine.Resource;

import java.io.IOException;

import k0.DecodeOption;
import k0.DecodeOptions;
import k0.ResourceDecoder;

@RequiresApi(api = 28)
public abstract class BitmapDecoder<T> implements ResourceDecoder {

    public final BitmapPool bitmapPool;

    public BitmapDecoder() {
        // Double-checked lazy creation of the shared BitmapPool; the re-check inside the
        // synchronized block stops two threads from both creating an instance.
        if (BitmapPool.instance == null) {
            synchronized (BitmapPool.class) {
                if (BitmapPool.instance == null) {
                    BitmapPool.instance = new BitmapPool();
                }
            }
        }
        this.bitmapPool = BitmapPool.instance;
    }

    @Override
    @Nullable
    public final Resource decode(@NonNull Object obj, int width, int height, @NonNull DecodeOptions options) throws IOException {
        // Any argument that is not an ImageDecoder.Source throws ClassCastException at this cast.
        return decode((ImageDecoder.Source) obj, width, height, options);
    }

    @Override
    public final boolean handles(@NonNull Object obj, @NonNull DecodeOptions options) throws IOException {
        return true;
    }

    @Nullable
    public final DecodedBitmap decode(@NonNull ImageDecoder.Source source, int width, int height,
                                   @NonNull DecodeOptions options) throws IOException {
        DecodeFormat decodeFormat = options.get(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT);
        DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        DecodeOption<Boolean> decodeOption = com.bumptech.glide.load.resource.bitmap.Downsampler.ALLOW_HARDWARE_CONFIG;
        // A missing hardware option counts as false, which avoids unboxing a null Boolean.
        boolean allowHardware = options.get(decodeOption) != null && options.get(decodeOption);
        PreferredColorSpace colorSpace = options.get(com.bumptech.glide.load.resource.bitmap.Downsampler.PREFERRED_COLOR_SPACE);

        BitmapHeaderListener headerListener = new BitmapHeaderListener(this, width, height, allowHardware, decodeFormat, downsampleStrategy, colorSpace);
        BitmapDecoderParams params = (BitmapDecoderParams) this;
        Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, headerListener);

        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            decodeBitmap.getWidth();
            decodeBitmap.getHeight();
        }
        // The bitmap is paired with the pool from this object's BitmapDecoderParams view, not with
        // the bitmapPool field.
        return new DecodedBitmap(decodeBitmap, params.pool);
    }

}
