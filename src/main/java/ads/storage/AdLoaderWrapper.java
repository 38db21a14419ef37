/*
 * Builds a MainAdLoader for an Activity and placement, wraps the caller's full-screen listener in
 * a ListenerAdapter for it, and passes destroy on to that loader.
 */
package ads.storage;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanbelor.ads.AmberAdSdk;

import adlifecycle.Destroyable;
import adlistener.ListenerAdapter;
import fullscreen.FullScreenAdListener;

public final class AdLoaderWrapper implements Destroyable {

    public final MainAdLoader adLoader;

    public AdLoaderWrapper(Activity activity,
                           @NonNull String placementId,
                           @NonNull FullScreenAdListener listener) {
        AdManagerFactoryBase managerFactory = AmberAdSdk.getInstance().getAdManagerFactory();
        ListenerAdapter adapter = new ListenerAdapter(listener);
        // Loader events reach the caller's FullScreenAdListener through this adapter.
        adLoader = new MainAdLoader(activity, placementId, adapter);
    }

    @Override
    public final void destroy() {
        adLoader.destroy();
    }
}
