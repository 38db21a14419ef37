/*
 * Identity transformation shared through INSTANCE: a returns the given resource untouched whatever
 * the width and height, and b adds nothing to the digest.
 */
package bitmap.decode;

import androidx.annotation.NonNull;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import k0.Transformation;

import engine.Resource;

public final class NoOpTransformation<T> implements Transformation<T> {

    public static final NoOpTransformation INSTANCE = new NoOpTransformation<>();

    @Override
    public final void b(@NonNull MessageDigest messageDigest) {
    }

    @Override
    @NonNull
    public final Resource a(@NonNull g_2 glide, @NonNull Resource resource, int width, int height) {
        return resource;
    }
}
