/*
 * Configures an ImageDecoder from the header it has just read, using the request captured at
 * construction. It sets the allocator, optional RGB 565 handling, target size and target colour
 * space. It runs inside ImageDecoder.decodeBitmap before pixels are decoded, so every setting
 * applies to that one decode.
 */
package bitmap.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.platform.PlatformCompat;

public final class BitmapHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

	public final BitmapDecoder decoder;

	public final int requestedWidth;
	public final int requestedHeight;
	public final boolean allowHardware;
	public final DecodeFormat decodeFormat;
	public final DownsampleStrategy downsampleStrategy;
	public final PreferredColorSpace colorSpace;

    public BitmapHeaderListener(BitmapDecoder bitmapDecoder, int width, int height, boolean allowHardware, DecodeFormat decodeFormat, DownsampleStrategy downsampleStrategy,
				PreferredColorSpace colorSpace) {
		this.decoder = bitmapDecoder;
		this.requestedWidth = width;
		this.requestedHeight = height;
		this.allowHardware = allowHardware;
		this.decodeFormat = decodeFormat;
		this.downsampleStrategy = downsampleStrategy;
		this.colorSpace = colorSpace;
	}

	@Override
	@SuppressLint("Override")
	public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        // The pool decides whether hardware allocation fits the requested size and the caller's
        // permission; otherwise the software allocator is used.
        if (this.decoder.bitmapPool.canUseHardware(this.requestedWidth, this.requestedHeight, this.allowHardware, false)) {
            androidx.appcompat.widget.c.q(imageDecoder);
        } else {
            PlatformCompat.useSoftwareAllocator(imageDecoder);
        }
        if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
            androidx.arch.core.executor.a_2.p(imageDecoder);
        }
        // Returning false makes a partially decoded image fail with its exception instead of being
        // returned incomplete.
        imageDecoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
            @Override
            public boolean onPartialImage(@NonNull ImageDecoder.DecodeException decodeException) {
                return false;
            }
        });
        Size size = imageInfo.getSize();
        // Integer.MIN_VALUE as a requested dimension means the source size is used for that axis.
        int width = this.requestedWidth == Integer.MIN_VALUE ? size.getWidth() : this.requestedWidth;
        int height = this.requestedHeight == Integer.MIN_VALUE ? size.getHeight() : this.requestedHeight;
        // Target size is the source size times the strategy's factor, rounded. A 4000x3000 image
        // with factor 0.25 decodes to 1000x750; with factor 0.3333 it decodes to 1333x1000.
        float scaleFactor = this.downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), width, height);
        int targetWidth = Math.round(((float) size.getWidth()) * scaleFactor);
        int targetHeight = Math.round(scaleFactor * ((float) size.getHeight()));
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(targetWidth, targetHeight);
        if (Build.VERSION.SDK_INT >= 28) {
            // Display P3 is chosen only when the caller prefers it and the source reports a
            // wide-gamut colour space; a null source colour space or any other preference gives
            // sRGB.
            imageDecoder.setTargetColorSpace(ColorSpace.get(((this.colorSpace == PreferredColorSpace.DISPLAY_P3) && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
        } else if (Build.VERSION.SDK_INT >= 26) {
            imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
    }
}
