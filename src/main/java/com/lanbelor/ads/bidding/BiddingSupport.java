/*
 * Hands out one shared BiddingSupport, built on first use under double-checked locking, which
 * callers ask whether a load method bids.
 */
package com.lanbelor.ads.bidding;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

/**
 * Tells which load methods bid; BiddingSupportImpl is its implementation, made once by
 * reflection since its constructor is private.
 */
public abstract class BiddingSupport {
    /**
     * volatile makes the fully built instance visible to threads that skip the lock.
     */
    private static volatile BiddingSupport instance;

    @NonNull
    public static BiddingSupport getInstance() {
        if (instance == null) {
            synchronized (BiddingSupport.class) {
                // The second check keeps a thread that waited on the lock from building another
                // instance.
                if (instance == null) {
                    try {
                        Constructor<BiddingSupportImpl> constructor = BiddingSupportImpl.class.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        // Any reflective failure is thrown as IllegalStateException, so a null is
                        // never returned.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }

    public abstract boolean isBiddingLoadMethod(int loadMethod);
}
