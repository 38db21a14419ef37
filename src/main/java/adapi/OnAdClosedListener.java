package adapi;

import androidx.annotation.NonNull;

import ad.Ad2;

/**
 * Told when a loaded full-screen ad goes away.
 */
public interface OnAdClosedListener {
    /**
     * The closed ad is passed in and is never null, per its annotation.
     */
    void onAdClosed(@NonNull Ad2 ad);
}
