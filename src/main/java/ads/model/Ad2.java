/*
 * Read-only description of one ad: its tag, placement, source config and source name, URL,
 * description, optional icon URL, size, priority and duration.
 */
package ads.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.AdConfig;

public interface Ad2 {
    String getTag();

    String getPlacement();

    /**
     * The class that represents the source of this ad
     */
    @NonNull
    AdConfig getAdSource();

    String getSourceName();

    String getUrl();

    String getDescription();

    @Nullable
    String getIconUrl();

    int getWidth();

    int getHeight();

    int getPriority();

    int getDuration();
}
