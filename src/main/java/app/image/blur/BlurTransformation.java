/*
 * Holds the blur radius and sampling factor that BaseBlurTransformation reads. It gives Glide a
 * matching cache key, equality and hash, so two instances with the same pair share cached results.
 * The no-argument constructor uses radius 25 and sampling 1, which blurs at full size.
 */
package app.image.blur;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BlurTransformation extends BaseBlurTransformation {
    public final int radius;
    public final int sampling;

    public BlurTransformation() {
        this(25, 1);
    }

    @Override
    @RequiresApi(9)
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The two numbers are appended with no separator; for example, radius 25 and sampling 1
        // append "251".
        String key = "jp.wasabeef.glide.transformations.BlurTransformation.1" + this.radius + this.sampling;
        Charset charset = Key.CHARSET;
        byte[] bytes = key.getBytes(charset);
        messageDigest.update(bytes);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation transformation = (BlurTransformation) o;
            return transformation.radius == this.radius && transformation.sampling == this.sampling;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals; radius 25 and sampling 1 give 737538620.
        return 737513610 + this.radius * 1000 + this.sampling * 10;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BlurTransformation(radius=").append(this.radius).append(", sampling=").append(this.sampling).append(")");
        return builder.toString();
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }
}
