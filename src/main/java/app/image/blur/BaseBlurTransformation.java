/*
 * Glide bitmap transformation that shrinks the image by the sampling factor and then blurs the
 * smaller bitmap with a stack blur. transform reads radius and sampling from the
 * BlurTransformation subclass and draws the input, scaled down, into a pooled ARGB_8888 bitmap.
 * For a radius of at least 1 it then runs a horizontal pass into red, green and blue arrays,
 * followed by a vertical pass back into the pixel array. The result is the smaller bitmap, wrapped
 * so it can return to the pool.
 */
package app.image.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public abstract class BaseBlurTransformation implements Transformation<Bitmap> {
    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Glide accepts positive sizes or Target.SIZE_ORIGINAL (Integer.MIN_VALUE); zero or any
        // other negative size throws.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap inBitmap = (Bitmap)resource.get();
            int inWidth = outWidth == Integer.MIN_VALUE ? inBitmap.getWidth() : outWidth;
            int inHeight = outHeight == Integer.MIN_VALUE ? inBitmap.getHeight() : outHeight;
            context.getApplicationContext();
            // Because of this cast, only BlurTransformation can use this method; any other
            // subclass fails with ClassCastException.
            BlurTransformation blur = (BlurTransformation) this;
            int width = inBitmap.getWidth();
            int height = inBitmap.getHeight();
            int sampling = blur.sampling;
            // Output size is the input divided by sampling with integer division; for example,
            // 400x300 with sampling 4 gives 100x75. sampling must be at least 1.
            Bitmap outBitmap = bitmapPool.get(width / sampling, height / sampling, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            float scale = 1.0F / sampling;
            // Scaling the canvas by 1/sampling lets the full-size input be drawn at the origin and
            // land inside the smaller bitmap; the filter flag smooths that downscale.
            canvas.scale(scale, scale);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(inBitmap, 0.0F, 0.0F, paint);
            int radius = blur.radius;
            // A radius below 1 skips blurring and returns the drawn bitmap as is.
            if (radius < 1) {
                return BitmapResource.obtain(outBitmap, bitmapPool);
            } else {
                // stack blur over the downsampled bitmap: a horizontal pass, then a vertical pass
                int w = outBitmap.getWidth();
                int h = outBitmap.getHeight();
                int wh = w * h;
                int[] pix = new int[wh];
                outBitmap.getPixels(pix, 0, w, 0, 0, w, h);
                int wm = w - 1;
                int hm = h - 1;
                // The window covers radius pixels on each side of the centre; for example, radius
                // 2 gives div 5.
                int div = radius + radius + 1;
                int[] red = new int[wh];
                int[] green = new int[wh];
                int[] blue = new int[wh];
                int[] vmin = new int[Math.max(w, h)];
                int halfDiv = div + 1 >> 1;
                // halfDiv equals radius + 1, so divsum is the sum of the triangular weights
                // 1..radius+1..1; for radius 2, the weights 1,2,3,2,1 give 9.
                int divsum = halfDiv * halfDiv;
                int dvLength = divsum * 256;
                // Lookup table that divides a weighted sum by divsum. A channel sum is at most 255
                // times divsum, which stays below 256 * divsum, so every index fits. For radius
                // 25, divsum is 676 and the table has 173056 entries.
                int[] dv = new int[dvLength];
                for (int i = 0; i < dvLength; i++) {
                    dv[i] = i / divsum;
                }
                // Circular buffer of the div pixels in the current window, each stored as red,
                // green, blue.
                int[][] stack = new int[div][3];
                int r1 = radius + 1;
                int yi = 0;
                int yw = 0;
                for (int y = 0; y < h; y++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    // Fills the window for pixel 0 of the row, clamping indexes to 0..wm so edge
                    // pixels repeat. Weights fall from radius + 1 at the centre to 1 at the ends.
                    for (int i = -radius; i <= radius; i++) {
                        int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                        int[] sir = stack[i + radius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        int rbs = r1 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        // The out sums hold the centre and the left half, the in sums the right
                        // half; sliding the window subtracts the out sums and adds the in sums.
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }
                    int stackpointer = radius;
                    for (int x = 0; x < w; x++) {
                        // dv turns the weighted sums into the averaged channel for this pixel;
                        // only RGB is kept here, and alpha is restored in the vertical pass.
                        red[yi] = dv[rsum];
                        green[yi] = dv[gsum];
                        blue[yi] = dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        // The oldest entry sits radius slots behind the centre; it leaves the out
                        // sums and is overwritten with the pixel entering on the right.
                        int[] sir = stack[(stackpointer - radius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        // The clamped right-edge column depends only on x, so it is computed on
                        // the first row and reused for every other row.
                        if (y == 0) {
                            vmin[x] = Math.min(x + radius + 1, wm);
                        }
                        int p = pix[yw + vmin[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        // Advancing the pointer makes the next pixel the centre, and that pixel
                        // moves from the in sums to the out sums.
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi++;
                    }
                    yw += w;
                }
                for (int x = 0; x < w; x++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    // Starts radius rows above the top; Math.max(0, yp) clamps those rows to row
                    // 0.
                    int yp = -radius * w;
                    for (int i = -radius; i <= radius; i++) {
                        int index = Math.max(0, yp) + x;
                        int[] sir = stack[i + radius];
                        sir[0] = red[index];
                        sir[1] = green[index];
                        sir[2] = blue[index];
                        int rbs = r1 - Math.abs(i);
                        rsum += red[index] * rbs;
                        gsum += green[index] * rbs;
                        bsum += blue[index] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                        // Stops stepping down at the last row, so when the radius exceeds the
                        // height the window repeats row hm instead of reading past the arrays.
                        if (i < hm) {
                            yp += w;
                        }
                    }
                    int stackpointer = radius;
                    int pos = x;
                    // Writing into pix in place is fine because this pass reads only red, green
                    // and blue.
                    for (int y = 0; y < h; y++) {
                        // keep the alpha channel of the source pixel
                        pix[pos] = pix[pos] & ~0xffffff | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[(stackpointer - radius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (x == 0) {
                            // Row offset of the pixel entering at the bottom, clamped to hm and
                            // computed once on column 0.
                            vmin[y] = Math.min(y + r1, hm) * w;
                        }
                        int p = vmin[y] + x;
                        sir[0] = red[p];
                        sir[1] = green[p];
                        sir[2] = blue[p];
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        pos += w;
                    }
                }
                // Copies the blurred pixels back into the downsampled bitmap.
                outBitmap.setPixels(pix, 0, w, 0, 0, w, h);
            }
            // The input resource is returned only when the output bitmap equals the input.
            // Otherwise the new bitmap is wrapped so Glide can return it to the pool.
            return inBitmap.equals(outBitmap) ? resource : BitmapResource.obtain(outBitmap, bitmapPool);
        }
    }
}
