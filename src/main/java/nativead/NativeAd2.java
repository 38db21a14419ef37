/*
 * Contract for a native ad that hands back its response as an AdSourceHolder declared non-null.
 */
package nativead;

import androidx.annotation.NonNull;

import app.ads.tracking.AdSourceHolder;

public interface NativeAd2 {
    @NonNull
    AdSourceHolder getResponse();
}
