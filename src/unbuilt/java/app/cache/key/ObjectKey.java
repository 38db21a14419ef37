/*
 * Cache key wrapping one non-null object: equals and hashCode delegate to it, while updateDigest
 * hashes the bytes of its toString() in CHARSET. Keys that are unequal can still digest alike; for
 * example, Integer 5 and String "5" both feed the bytes of "5".
 */
package app.cache.key;

import androidx.annotation.NonNull;

import cache.CacheKey;
import util.Preconditions;

import java.security.MessageDigest;

// 以任意对象作为缓存键
public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(@NonNull Object obj) {
        Preconditions.checkNotNull(obj);
        this.object = obj;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) obj;
            return object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
