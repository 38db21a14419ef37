package wrapper;

import androidx.annotation.Nullable;

import ad.Ad2;

/**
 * An ad that stands for another ad it wraps.
 */
public interface NestedAdWrapper extends Ad2 {
    /**
     * Null when there is no inner ad.
     */
    @Nullable
    Ad2 getWrappedAd();
}
