package listener;

import ad.error.AdError2;

/**
 * Init events of one ad platform.
 */
public interface PlatformInitListener {
    void onInitStart();

    void onInitSuccess(int platformId);

    /**
     * Carries the id of the platform whose init failed.
     */
    void onInitFailure(int platformId, AdError2 error);
}
