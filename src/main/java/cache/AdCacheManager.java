package cache;

import androidx.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ad.Ad2;
import adcore.AdControllers;

/**
 * Loaded ads kept for a later show. The engine here caches none yet, so removal finds nothing.
 */
public final class AdCacheManager {
    private static final Set<Ad2> cached = ConcurrentHashMap.newKeySet();

    /** Removes the ad, or every ad of it when it is a controller. */
    public static void remove(@Nullable Ad2 ad) {
        if (ad == null) return;
        // Identity compares: an ad goes when it is the given ad or when its owner controller is.
        cached.removeIf(a -> a == ad || AdControllers.getOwnerController(a) == ad);
    }
}
