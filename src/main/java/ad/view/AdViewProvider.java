/*
 * Exposes an ad's view, which may be a cached instance or null.
 */
package ad.view;

import android.view.View;

import androidx.annotation.Nullable;

import ad.Ad2;

public interface AdViewProvider extends Ad2 {

    /**
     * 这里支持View复用，当View已被实例化时可直接返回
     */
    @Nullable
    View getAdView();
}
