/*
 * Gives ads a one-shot destroy that sets a flag and publishes true through LiveData, whose
 * setValue must run on the main thread.
 */
package ads.storage;

import androidx.lifecycle.MutableLiveData;

public abstract class DestroyableAd implements AdHost {

    public final MutableLiveData<Boolean> destroyedState = new MutableLiveData<>();
    public boolean destroyed;

    @Override
    public final void destroy() {
        if (destroyed) return;
        destroyed = true;
        destroyedState.setValue(true);
    }
}
