/*
 * Contract for a destroyable ad host that exposes its ad type, readiness, placement id and
 * Context, plus a NameResolver that derives a display name from the placement id.
 */
package ads.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adlifecycle.Destroyable;

public interface AdHost extends Destroyable {
    @Nullable
    void onClose();

    @NonNull
    String getAdType();

    boolean isReady();

    @NonNull
    String getPlacementId();

    final class NameResolver {

        @Nullable
        public String cachedName;

        @NonNull
        public final AdHost owner;

        public NameResolver(@NonNull AdHost owner) {
            this.owner = owner;
        }

        @NonNull
        public final String getName() {
            // The owner is asked only while the cache is empty, and an empty id falls back to
            // "UNKNOWN", so the returned name is never empty.
            if (TextUtils.isEmpty(cachedName)) {
                cachedName = owner.getPlacementId();
            }
            if (TextUtils.isEmpty(cachedName)) {
                cachedName = "UNKNOWN";
            }
            return cachedName;
        }
    }

    @NonNull
    NameResolver getState();

    @NonNull
    Context getContext();
}
