/*
 * Pairs a view binder with a cache of view holders keyed by view. The cache is a WeakHashMap, so
 * an entry goes away once its view is no longer strongly reachable.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public final class NativeAdViewRegistry {
    @NonNull
    public final NativeAdViewBinder binder;
    @NonNull
    public final WeakHashMap<View, NativeAdViewHolder> viewHolders;

    public NativeAdViewRegistry(@NonNull NativeAdViewBinder nativeAdViewBinder) {
        this.binder = nativeAdViewBinder;
        this.viewHolders = new WeakHashMap<>();
    }
}
