/*
 * Base for loaded full-screen ads: subclasses supply isReady and showAd, and the final isLoaded
 * and show forward to them, so subclasses can't override the methods the app calls.
 */
package fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adapi.OnAdClosedListener;
import adcore.AdControllers;
import config.AdConfig;
import controller.AdController;
import naming.AdTypeNames;

/**
 * Base of the loaded full-screen ads; each platform shows its own in showAd.
 */
public abstract class FullScreenAdImpl extends AdControllers implements FullScreenAd {
    /**
     * Copy-on-write, so a listener can add or remove itself during notification; the list itself
     * is handed out, not a copy.
     */
    private final List<OnAdClosedListener> destroyListeners = new CopyOnWriteArrayList<>();

    public FullScreenAdImpl(@NonNull AdController controller) {
        super(controller);
    }

    public abstract boolean isReady();

    public abstract void showAd(@NonNull Activity activity);

    @Override
    public final boolean isLoaded() {
        return isReady();
    }

    public final void show(@NonNull Activity activity) {
        showAd(activity);
    }

    @NonNull
    public final AdConfig getAdConfig() {
        return adConfig;
    }

    @NonNull
    @Override
    public final String describe() {
        // The type id becomes a readable name through AdTypeNames, and the three parts are joined
        // with single spaces.
        return String.format("%s %s %s", getAdPlatformId(), AdTypeNames.getName(getAdTypeId()), placementId);
    }

    @NonNull
    @Override
    public final List<OnAdClosedListener> getDestroyListeners() {
        return destroyListeners;
    }
}
