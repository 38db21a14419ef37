/*
 * Receives each new list of stored limit rows and swaps a fresh CopyOnWriteArrayList copy into
 * AdLimitManager.records, treating null as empty so that field never becomes null here.
 */
package com.lanbelor.ads.config.limit;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import ad.model.LimitPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LimitListObserver implements Observer {
    public final AdLimitManager cache;

    public LimitListObserver(AdLimitManager cache) {
        this.cache = cache;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        List<LimitPlatform> array = (List<LimitPlatform>) value;
        if (array == null) {
            array = new ArrayList<>();
        }

        cache.records = new CopyOnWriteArrayList<>(array);
    }


}
