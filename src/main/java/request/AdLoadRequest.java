package request;

import androidx.annotation.NonNull;

import manager.AdManager;

/**
 * A manager's request for its placement's config, handed to AdConfigManager.loadAdConfig.
 */
public final class AdLoadRequest {
    @NonNull
    public final AdManager manager;

    /**
     * The manager is set once here and is never null.
     */
    public AdLoadRequest(@NonNull AdManager manager) {
        this.manager = manager;
    }
}
